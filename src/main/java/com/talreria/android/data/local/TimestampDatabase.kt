package com.talreria.android.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import com.talreria.android.data.model.TimestampEntity

/** The app's Room database (`timestamp_database`); [TimestampDatabase_Impl] is its implementation. */
@Database(entities = [TimestampEntity::class], version = 1, exportSchema = false)
abstract class TimestampDatabase : RoomDatabase() {
    abstract fun timestampDao(): TimestampDao
}
