/*
 * The concrete database that Room instantiates for the builder call. createOpenHelper wires a
 * RoomOpenHelper delegate that creates, drops and validates the two notification tables and
 * records the schema identity hash, then asks the configured factory for the SQLite helper.
 * createInvalidationTracker registers both tables for change tracking. clearAllTables empties both
 * tables in one transaction, and notifyDao lazily creates a single DAO per database instance.
 */
package com.dorrorio.avengers.database;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.dorrorio.avengers.database.dao.NotifyDao;
import com.dorrorio.avengers.database.dao.NotifyDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class NotifyDatabase_Impl extends NotifyDatabase {
  // Volatile for the double-checked creation in notifyDao, so an unlocked read never sees a
  // half-built DAO.
  private volatile NotifyDao _notifyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate version 1 matches the @Database version. RoomOpenHelper compares the identity
    // hash stored in the file with the first hash passed after the delegate, and from that decides
    // whether to create tables, run validation or migrate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Mirrors NotifyEntity: notify_id is the primary key, the read and removed flags are
        // stored as 0/1 integers, and group_id and channel_id are the only nullable columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notify_table` (`notify_id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `read` INTEGER NOT NULL, `removed` INTEGER NOT NULL, `group_id` TEXT, `channel_id` TEXT, PRIMARY KEY(`notify_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `system_received_notify_table` (`notify_id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, PRIMARY KEY(`notify_id`))");
        // The master table stores the schema identity hash, so a later open can detect that the
        // entity definitions no longer match the file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7a448149c7e44b4d1610e51878b52414\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two data tables and leaves room_master_table in place.
        _db.execSQL("DROP TABLE IF EXISTS `notify_table`");
        _db.execSQL("DROP TABLE IF EXISTS `system_received_notify_table`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks stays null when no callbacks were added to the builder, hence the guard
        // before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker and user callbacks run, so they
        // all see the opened database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of notify_table. In each Column, the last argument is the
        // primary-key position: 1 marks notify_id as the first key column and 0 means the column
        // is not part of the key. The third argument is the NOT NULL flag, which is why only
        // group_id and channel_id pass false.
        final HashMap<String, TableInfo.Column> _columnsNotifyTable = new HashMap<String, TableInfo.Column>(6);
        _columnsNotifyTable.put("notify_id", new TableInfo.Column("notify_id", "TEXT", true, 1));
        _columnsNotifyTable.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        _columnsNotifyTable.put("read", new TableInfo.Column("read", "INTEGER", true, 0));
        _columnsNotifyTable.put("removed", new TableInfo.Column("removed", "INTEGER", true, 0));
        _columnsNotifyTable.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0));
        _columnsNotifyTable.put("channel_id", new TableInfo.Column("channel_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifyTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifyTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifyTable = new TableInfo("notify_table", _columnsNotifyTable, _foreignKeysNotifyTable, _indicesNotifyTable);
        final TableInfo _existingNotifyTable = TableInfo.read(_db, "notify_table");
        // TableInfo equality compares the columns, foreign keys and indices, so any extra, missing
        // or retyped column in the file aborts the open with both shapes in the message.
        if (! _infoNotifyTable.equals(_existingNotifyTable)) {
          throw new IllegalStateException("Migration didn't properly handle notify_table(com.dorrorio.avengers.database.entity.NotifyEntity).\n"
                  + " Expected:\n" + _infoNotifyTable + "\n"
                  + " Found:\n" + _existingNotifyTable);
        }
        // The same check for the system-received table, which has just the key and a creation
        // time.
        final HashMap<String, TableInfo.Column> _columnsSystemReceivedNotifyTable = new HashMap<String, TableInfo.Column>(2);
        _columnsSystemReceivedNotifyTable.put("notify_id", new TableInfo.Column("notify_id", "TEXT", true, 1));
        _columnsSystemReceivedNotifyTable.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSystemReceivedNotifyTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSystemReceivedNotifyTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSystemReceivedNotifyTable = new TableInfo("system_received_notify_table", _columnsSystemReceivedNotifyTable, _foreignKeysSystemReceivedNotifyTable, _indicesSystemReceivedNotifyTable);
        final TableInfo _existingSystemReceivedNotifyTable = TableInfo.read(_db, "system_received_notify_table");
        if (! _infoSystemReceivedNotifyTable.equals(_existingSystemReceivedNotifyTable)) {
          throw new IllegalStateException("Migration didn't properly handle system_received_notify_table(com.dorrorio.avengers.database.entity.SystemReceivedNotifyEntity).\n"
                  + " Expected:\n" + _infoSystemReceivedNotifyTable + "\n"
                  + " Found:\n" + _existingSystemReceivedNotifyTable);
        }
      }
    }, "7a448149c7e44b4d1610e51878b52414", "e59e343cf9affa89570fb45a5aa1d079");
    // The helper opens the file named in the configuration, which is "notify_database" as set by
    // the builder in NotifyDatabase.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists both tables so that observers of either one are notified when it changes.
    return new InvalidationTracker(this, "notify_table","system_received_notify_table");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notify_table`");
      _db.execSQL("DELETE FROM `system_received_notify_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, after endTransaction. VACUUM fails inside a
      // transaction, so it is skipped when an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NotifyDao notifyDao() {
    // Fast path without locking once the DAO exists, and the synchronized block creates it at most
    // once.
    if (_notifyDao != null) {
      return _notifyDao;
    } else {
      synchronized(this) {
        if(_notifyDao == null) {
          _notifyDao = new NotifyDao_Impl(this);
        }
        return _notifyDao;
      }
    }
  }
}
