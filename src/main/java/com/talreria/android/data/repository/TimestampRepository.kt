package com.talreria.android.data.repository

import com.talreria.android.data.local.TimestampDao
import com.talreria.android.data.model.TimestampEntity

import javax.inject.Inject

/**
 * Repository for timestamp entries, wrapping [TimestampDao].
 *
 * @property dao The DAO for timestamp operations.
 * @see TimestampDao
 * @see TimestampEntity
 */
class TimestampRepository @Inject constructor(
    private val dao: TimestampDao
)
{

    /**
     * Retrieves all timestamp entries from [TimestampDao].
     *
     * @return A list of all [TimestampEntity] rows.
     */
    suspend fun getAllTimestamps(): List<TimestampEntity> = dao.getAllTimestamps()

    /**
     * Inserts a single timestamp entry.
     *
     * @param entity The [TimestampEntity] to persist.
     */
    suspend fun insertTimestamp(entity: TimestampEntity) {
        dao.insertTimestamp(entity)
    }

    /**
     * Inserts multiple timestamp entries.
     *
     * @param list The list of [TimestampEntity] rows to persist.
     */
    suspend fun insertTimestamps(list: List<TimestampEntity>) {
        dao.insertTimestamps(list)
    }
}
