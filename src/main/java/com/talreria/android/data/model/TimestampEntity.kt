package com.talreria.android.data.model

data class TimestampEntity(
    val id: Int = 0,
    val timestamp: Long,
    var uri: String,
)
