/*
 * Room row pairing a long timestamp with a changeable uri.
 */
package com.talreria.android.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id left at 0 makes Room assign the next key on insert.
 */
@Entity(tableName = "timestamps")
data class TimestampEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val timestamp: Long,
    var uri: String,
)
