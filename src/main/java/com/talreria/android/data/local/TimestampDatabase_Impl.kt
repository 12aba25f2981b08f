/*
 * Builds the Room database that holds the single timestamps table. It creates the schema on first
 * open, checks an existing file against the expected columns and hands out one shared
 * TimestampDao. The open helper's delegate forwards create, open and destructive-migration events
 * to the registered callbacks. Opening also starts the invalidation tracker that watches the
 * timestamps table, and clearAllTables empties that table and compacts the file off the main
 * thread.
 */
package com.talreria.android.data.local

import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.RoomDatabase.Callback
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper

@Suppress("unchecked_cast")
class TimestampDatabase_Impl : TimestampDatabase() {
  /**
   * Written only under the lock in timestampDao but read without it; Volatile makes the published
   * DAO visible to other threads.
   */
  @Volatile
  private var _timestampDao: TimestampDao? = null

  public override fun createOpenHelper(configuration: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate(1) is schema version 1; a file with another version goes through migration or
    // through the destructive path in dropAllTables.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(configuration, object : RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `timestamps` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER NOT NULL, `uri` TEXT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the identity hash that must match the one passed to RoomOpenHelper below, so a
        // later open can tell whether the file was built from this schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '34dffb042aafae44c3e1dd745fac10d2')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `timestamps`")
        // mCallbacks is null when no callbacks were registered, in which case the loop is skipped.
        val _callbacks: List<Callback>? = mCallbacks as List<Callback>?
        if (_callbacks != null) {
          for (_callback: Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<Callback>? = mCallbacks as List<Callback>?
        if (_callbacks != null) {
          for (_callback: Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // mDatabase is set and the invalidation tracker initialized before the callbacks run, so
        // their onOpen sees a ready database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<Callback>? = mCallbacks as List<Callback>?
        if (_callbacks != null) {
          for (_callback: Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Removes any full-text sync triggers before a migration runs.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsTimestamps: MutableMap<String, TableInfo.Column> = HashMap()
        // Column arguments are name, type, not-null, primary-key position, default value and where
        // the info came from; id is key position 1, and the other two columns use 0, meaning they
        // are not part of the key.
        _columnsTimestamps.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsTimestamps.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        _columnsTimestamps.put("uri", TableInfo.Column("uri", "TEXT", true, 0, null, 1))
        val _foreignKeysTimestamps: MutableSet<Nothing> = HashSet()
        val _indicesTimestamps: MutableSet<Nothing> = HashSet()
        val _infoTimestamps: TableInfo = TableInfo("timestamps", _columnsTimestamps, _foreignKeysTimestamps, _indicesTimestamps)
        val _existingTimestamps: TableInfo = TableInfo.read(db, "timestamps")
        // Any difference in columns, types, nullability or key position fails validation, and the
        // message shows both the expected and the found layout.
        if (!_infoTimestamps.equals(_existingTimestamps)) {
          return RoomOpenHelper.ValidationResult(false, "timestamps(com.talreria.android.data.model.TimestampEntity).\n Expected:\n" + _infoTimestamps + "\n" + " Found:\n" + _existingTimestamps)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "34dffb042aafae44c3e1dd745fac10d2", "6c7668ae6929802734f4707e0f38f0f7")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration.Builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
    _sqliteConfig.name(configuration.name)
    _sqliteConfig.callback(_openCallback)
    // The open helper comes from the configured factory, so the database builder, not this method,
    // chooses the SQLite implementation.
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig.build())
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap()
    val _viewTables: MutableMap<String, Set<String>> = HashMap()
    // Tracks only timestamps, with no shadow or view tables, so observers are notified of changes
    // to that one table.
    return InvalidationTracker(this,_shadowTablesMap,
        _viewTables, "timestamps")
  }

  public override fun clearAllTables() {
    // Throws when called on the main thread, because the delete and the vacuum block.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `timestamps`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Runs after the transaction closes so that the deletions are flushed from the write-ahead
      // log into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open; otherwise it rebuilds the file to reclaim the freed space.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getRequiredTypeConverters():
      Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap()
    // Maps the DAO to its converter list, which is empty here.
    _typeConvertersMap.put(TimestampDao::class.java,
        TimestampDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    // No auto-migrations are declared, so both this set and the list below are empty.
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList()
    return _autoMigrations
  }

  /**
   * Double-checked locking: the fast path reads the volatile field without locking, and the
   * synchronized block ensures that only one TimestampDao_Impl is created even when threads race.
   */
  public override fun timestampDao(): TimestampDao {
    val _current: TimestampDao? = _timestampDao
    if (_current != null) {
      return _current
    }
    synchronized(this) {
      if (_timestampDao == null) {
        _timestampDao = TimestampDao_Impl(this)
      }
      // Non-null here because the block above assigned it under the same lock.
      return _timestampDao!!
    }
  }
}
