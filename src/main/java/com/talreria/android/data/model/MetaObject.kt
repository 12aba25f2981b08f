package com.talreria.android.data.model

import java.io.Serializable

/** The API's envelope for one object: `{"data": {...}}`. */
data class MetaObject<T>(
    var data: T? = null,
) : Serializable
