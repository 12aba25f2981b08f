package com.talreria.android.data.model

import java.io.Serializable

/** The API's envelope for a list of home widgets: `{"data": [...], "offset": "next"}`. */
data class MetaInit<T>(
    var data: ArrayList<T>? = null,
    var offset: String? = null,
) : Serializable
