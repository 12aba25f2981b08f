package com.talreria.android.data.local

import A0.h_2
import G3.a_2
import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.EntityInsertionAdapter
import androidx.room.F_2
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.e_2
import com.talreria.android.data.model.TimestampEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import java.util.concurrent.Callable

@Suppress("unchecked_cast")
class TimestampDao_Impl(
  private val __db: RoomDatabase,
) : TimestampDao {
  private val __insertionAdapterOfTimestampEntity: EntityInsertionAdapter<TimestampEntity>

  init {
    this.__insertionAdapterOfTimestampEntity = object : EntityInsertionAdapter<TimestampEntity>(__db) {
      // The nullif turns an id of 0 into NULL, so SQLite assigns a new AUTOINCREMENT id. Any other
      // id replaces the row with that id because of OR REPLACE.
      public override fun createQuery(): String =
          "INSERT OR REPLACE INTO `timestamps` (`id`,`timestamp`,`uri`) VALUES (nullif(?, 0),?,?)"

      public override fun bind(statement: h_2, entity: TimestampEntity) {
        // The entity's Int id is widened to a long for binding.
        statement.F(1, entity.id.toLong())
        statement.F(2, entity.timestamp)
        statement.l(3, entity.uri)
      }
    }
  }

  public override suspend fun insertTimestamp(timestamp: TimestampEntity): Unit =
      e_2.b(__db, object : Callable<Unit> {
    public override fun call() {
      // endTransaction in finally rolls back unless setTransactionSuccessful was reached, so a
      // failed insert leaves the table unchanged.
      __db.beginTransaction()
      try {
        __insertionAdapterOfTimestampEntity.insert(timestamp)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun insertTimestamps(timestamps: List<TimestampEntity>): Unit =
      e_2.b(__db, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // The whole list goes in one transaction, so either every row is stored or none is.
        __insertionAdapterOfTimestampEntity.insert(timestamps)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun getAllTimestamps(): List<TimestampEntity> {
    // Newest first. AUTOINCREMENT never reuses ids, so ids 1, 2, 3 come back as 3, 2, 1.
    val sql: String = "SELECT * FROM timestamps ORDER BY id DESC"
    val statement: RoomSQLiteQuery = RoomSQLiteQuery.a(0, sql)
    val cancellationSignal: CancellationSignal? = CancellationSignal()
    val callable = object : Callable<List<TimestampEntity>> {
      public override fun call(): List<TimestampEntity> {
        val _cursor: Cursor = a_2.l(__db, statement, false)
        try {
          // Column indexes are resolved once by name, before the row loop.
          val _cursorIndexOfId: Int = G2.v_2.l(_cursor, "id")
          val _cursorIndexOfTimestamp: Int = G2.v_2.l(_cursor, "timestamp")
          val _cursorIndexOfUri: Int = G2.v_2.l(_cursor, "uri")
          // Sized to the row count. An empty table yields an empty list.
          val _result: MutableList<TimestampEntity> = ArrayList<TimestampEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: TimestampEntity
            val _tmpId: Int
            _tmpId = _cursor.getInt(_cursorIndexOfId)
            val _tmpTimestamp: Long
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
            val _tmpUri: String
            // The schema declares uri NOT NULL, which the non-null String relies on.
            _tmpUri = _cursor.getString(_cursorIndexOfUri)
            _item = TimestampEntity(_tmpId, _tmpTimestamp, _tmpUri)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closes the cursor even when reading a row throws.
          _cursor.close()
          statement.p()
        }
      }
    }
    // Already inside a transaction on an open database: run the query on the calling thread.
    if (__db.isOpenInternal() && __db.inTransaction()) {
      return callable.call()
    }
    s0.a_2.q(coroutineContext[F_2.a])
    // One query dispatcher is created per database and cached in its backing field map.
    val backingFieldMap: MutableMap<String, Any> = __db.getBackingFieldMap()
    var queryDispatcher: Any? = backingFieldMap["QueryDispatcher"]
    if (queryDispatcher == null) {
      queryDispatcher = __db.getQueryExecutor().asCoroutineDispatcher()
      backingFieldMap["QueryDispatcher"] = queryDispatcher
    }
    val dispatcher: CoroutineDispatcher = queryDispatcher as CoroutineDispatcher
    // The caller suspends until the query finishes on the query dispatcher. The result or any
    // exception is handed back through the continuation.
    return suspendCancellableCoroutine { continuation ->
      val job = GlobalScope.launch(dispatcher) {
        try {
          continuation.resume(callable.call())
        } catch (exception: Throwable) {
          continuation.resumeWithException(exception)
        }
      }
      // Cancelling the caller also cancels the launched job.
      continuation.invokeOnCancellation {
        cancellationSignal?.cancel()
        job.cancel()
      }
    }
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
