package com.talreria.android.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talreria.android.data.model.TimestampEntity

/** Reads and writes the `timestamps` table; [TimestampDao_Impl] is its Room implementation. */
@Dao
interface TimestampDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTimestamp(timestamp: TimestampEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTimestamps(timestamps: List<TimestampEntity>)

    @Query("SELECT * FROM timestamps ORDER BY id DESC")
    suspend fun getAllTimestamps(): List<TimestampEntity>
}
