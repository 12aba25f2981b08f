/*
 * Implements TimestampDao over Room for the timestamps table, passing each call through
 * CoroutinesRoom.execute so suspending callers don't block on the database. Both insert methods
 * share one insertion adapter and wrap it in an explicit transaction. The read method builds
 * entities from a cursor and then closes the cursor and releases the query.
 */
package com.talreria.android.data.local

import androidx.sqlite.db.SupportSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.EntityInsertionAdapter
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.talreria.android.data.model.TimestampEntity
import java.util.concurrent.Callable

@Suppress("unchecked_cast")
class TimestampDao_Impl(
  private val __db: RoomDatabase,
) : TimestampDao {
  private val __insertionAdapterOfTimestampEntity: EntityInsertionAdapter<TimestampEntity>

  init {
    // Built once per DAO instance and shared by both insert methods.
    this.__insertionAdapterOfTimestampEntity = object : EntityInsertionAdapter<TimestampEntity>(__db) {
      // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns the next autoincrement id, while
      // a nonzero id that already exists replaces that row; for example, id 0 inserts a new row
      // and id 7 overwrites row 7.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `timestamps` (`id`,`timestamp`,`uri`) VALUES (nullif(?, 0),?,?)"

      public override fun bind(statement: SupportSQLiteStatement, entity: TimestampEntity) {
        // Binding order follows the column list: 1 is id, 2 is timestamp and 3 is uri; uri is
        // bound as a non-null string because its column is NOT NULL.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.timestamp)
        statement.bindString(3, entity.uri)
      }
    }
  }

  /**
   * The true flag marks this as a transactional write, so Room runs it on its transaction
   * executor.
   */
  public override suspend fun insertTimestamp(timestamp: TimestampEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfTimestampEntity.insert(timestamp)
        // Without this call endTransaction rolls the insert back, so an exception from insert
        // leaves the table unchanged.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun insertTimestamps(timestamps: List<TimestampEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // All rows go in under one transaction, so if any row fails, none of the list is kept.
        __insertionAdapterOfTimestampEntity.insert(timestamps)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun getAllTimestamps(): List<TimestampEntity> {
    val sql: String = "SELECT * FROM timestamps ORDER BY id DESC"
    val statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, 0)
    // Passed to both the query and execute, so a cancelled coroutine also stops the cursor read.
    val cancellationSignal: CancellationSignal? = CancellationSignal()
    val callable = object : Callable<List<TimestampEntity>> {
      public override fun call(): List<TimestampEntity> {
        val _cursor: Cursor = query(__db, statement, false, cancellationSignal)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
          val _cursorIndexOfUri: Int = getColumnIndexOrThrow(_cursor, "uri")
          // Sized from the row count; an empty table yields an empty list, never null.
          val _result: MutableList<TimestampEntity> = ArrayList<TimestampEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TimestampEntity
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpUri: String
            _tmpUri = _cursor.getString(_cursorIndexOfUri)
            _item = TimestampEntity(_tmpId, _tmpTimestamp, _tmpUri)
            _result.add(_item)
          }
          return _result
        } finally {
          // Runs even when a column lookup throws, closing the cursor and returning the pooled
          // query object.
          _cursor.close()
          statement.release()
        }
      }
    }
    // Runs on the calling thread inside a transaction, else on the database's query dispatcher;
    // cancelling the caller cancels the query.
    return CoroutinesRoom.execute(__db, false, cancellationSignal, callable)
  }

  public companion object {
    /**
     * No type converters are needed because every column maps directly to Int, Long or String.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
