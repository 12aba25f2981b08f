package com.talreria.android.data.model

import java.io.Serializable

/** The API's envelope for a list of home widgets: `{"data": [...]}`. */
data class MetaInit<T>(
    var data: ArrayList<T>? = null,
) : Serializable
