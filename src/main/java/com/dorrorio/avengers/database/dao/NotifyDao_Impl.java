/*
 * Reads and writes two Room tables through NotifyDao: notify_table, which holds entries with read
 * and removed flags plus group and channel ids, and system_received_notify_table, which holds only
 * an id and a creation time. The constructor builds one insertion adapter per table and one
 * reusable statement per update or delete query. Each write method acquires its statement, binds
 * arguments, runs inside a transaction and releases the statement in a finally block. Each read
 * builds a pooled RoomSQLiteQuery, maps cursor rows into entities, then closes the cursor and
 * releases the query. Removal by id, group or channel only sets removed to 1; rows are physically
 * deleted only by the creation-time cutoff methods.
 */
package com.dorrorio.avengers.database.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.dorrorio.avengers.database.entity.NotifyEntity;
import com.dorrorio.avengers.database.entity.SystemReceivedNotifyEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The insertion adapter fields are declared with raw types, so their generic calls would otherwise
 * raise unchecked warnings.
 */
@SuppressWarnings("unchecked")
public class NotifyDao_Impl implements NotifyDao {
  /**
   * Single database shared by every adapter, statement, query and transaction in this class.
   */
  private final RoomDatabase __db;

  /**
   * Writes NotifyEntity rows with INSERT OR ABORT, so a row that breaks a table constraint aborts
   * the statement and the failure surfaces as an exception instead of replacing the existing row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNotifyEntity;

  private final EntityInsertionAdapter __insertionAdapterOfSystemReceivedNotifyEntity;

  /**
   * Each SharedSQLiteStatement keeps one compiled statement for reuse; every acquire() below is
   * paired with a release() in a finally block so later calls can get it back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpiredNotify;

  private final SharedSQLiteStatement __preparedStmtOfDeleteExpiredSystemReceivedNotify;

  private final SharedSQLiteStatement __preparedStmtOfSetRead;

  private final SharedSQLiteStatement __preparedStmtOfSetRemoved;

  private final SharedSQLiteStatement __preparedStmtOfRemoveGroup;

  private final SharedSQLiteStatement __preparedStmtOfRemoveChannel;

  public NotifyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotifyEntity = new EntityInsertionAdapter<NotifyEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions follow this column list, so bind() must fill index 1 with the id,
        // 2 with the time and so on up to 6 with the channel id; reordering one side without the
        // other shifts the columns the values land in.
        return "INSERT OR ABORT INTO `notify_table`(`notify_id`,`create_time`,`read`,`removed`,`group_id`,`channel_id`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NotifyEntity value) {
        // A null id is bound explicitly as SQL NULL rather than passed to bindString; the group
        // and channel ids below follow the same rule.
        if (value.getNotifyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNotifyId());
        }
        stmt.bindLong(2, value.getCreateTime());
        // Booleans are stored as integers, so read == true is written as 1 and false as 0; the
        // readers turn any nonzero value back into true.
        final int _tmp;
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isRemoved() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        if (value.getGroupId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGroupId());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getChannelId());
        }
      }
    };
    // The second table stores only the id and the creation time, using the same abort-on-conflict
    // insert.
    this.__insertionAdapterOfSystemReceivedNotifyEntity = new EntityInsertionAdapter<SystemReceivedNotifyEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `system_received_notify_table`(`notify_id`,`create_time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SystemReceivedNotifyEntity value) {
        if (value.getNotifyId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNotifyId());
        }
        stmt.bindLong(2, value.getCreateTime());
      }
    };
    // The comparison is strict: with time = 1000, a row created at 999 is deleted and one created
    // at 1000 is kept.
    this.__preparedStmtOfDeleteExpiredNotify = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM notify_table WHERE create_time < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExpiredSystemReceivedNotify = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM system_received_notify_table WHERE create_time < ?";
        return _query;
      }
    };
    // Two placeholders: the new flag value is bound first and the notify id second.
    this.__preparedStmtOfSetRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE notify_table SET read = ? WHERE notify_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetRemoved = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE notify_table SET removed = ? WHERE notify_id = ?";
        return _query;
      }
    };
    // The removed value is fixed at 1 in the SQL, so this statement and the channel one below take
    // only a single argument and can never clear the flag.
    this.__preparedStmtOfRemoveGroup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE notify_table SET removed = 1 WHERE group_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveChannel = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        String _query = "UPDATE notify_table SET removed = 1 WHERE channel_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertNotify(NotifyEntity notify) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back; otherwise endTransaction commits it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotifyEntity.insert(notify);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertSystemReceivedNotify(SystemReceivedNotifyEntity notifyEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfSystemReceivedNotifyEntity.insert(notifyEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteExpiredNotify(long time) {
    // The statement is acquired before the transaction starts and released only after
    // endTransaction, so it is held for the whole unit of work.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpiredNotify.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, time);
      // The affected row count returned here is discarded, so callers cannot tell whether any row
      // was deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteExpiredNotify.release(_stmt);
    }
  }

  @Override
  public void deleteExpiredSystemReceivedNotify(long time) {
    // Same cutoff rule as deleteExpiredNotify, applied to the second table.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpiredSystemReceivedNotify.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, time);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteExpiredSystemReceivedNotify.release(_stmt);
    }
  }

  @Override
  public void setRead(String notifyId, boolean read) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetRead.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // The flag is converted to 0 or 1 to match how the insert adapter stores booleans.
      _tmp = read ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      // A null id becomes "notify_id = NULL", which is never true in SQL, so the update succeeds
      // but changes no rows.
      if (notifyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, notifyId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetRead.release(_stmt);
    }
  }

  @Override
  public void setRemoved(String notifyId, boolean removed) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetRemoved.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // The flag is stored as 0 or 1; passing false clears a removal made earlier by id, group or
      // channel.
      _tmp = removed ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      // As in setRead, a null id matches no rows.
      if (notifyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, notifyId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetRemoved.release(_stmt);
    }
  }

  @Override
  public void removeGroup(String groupId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveGroup.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null group id gives "group_id = NULL", which matches nothing, so rows whose group_id is
      // NULL cannot be removed through this method.
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveGroup.release(_stmt);
    }
  }

  @Override
  public void removeChannel(String channelId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveChannel.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Likewise, a null channel id marks no rows as removed.
      if (channelId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, channelId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveChannel.release(_stmt);
    }
  }

  @Override
  public NotifyEntity getNotify(String notifyId) {
    // This lookup ignores the removed flag, so it still returns entries that were soft-deleted.
    final String _sql = "SELECT * FROM notify_table WHERE notify_id =? ";
    // Takes a pooled query with one argument slot; it is handed back by release() in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (notifyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, notifyId);
    }
    // The read runs without an explicit transaction; the cursor must be closed before the query is
    // released, as the finally block does.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name, so a missing column throws IllegalArgumentException
      // instead of reading the wrong field.
      final int _cursorIndexOfNotifyId = _cursor.getColumnIndexOrThrow("notify_id");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfRemoved = _cursor.getColumnIndexOrThrow("removed");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      final NotifyEntity _result;
      // Only the first matching row is mapped; when nothing matches, the method returns null
      // rather than throwing.
      if(_cursor.moveToFirst()) {
        final String _tmpNotifyId;
        _tmpNotifyId = _cursor.getString(_cursorIndexOfNotifyId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        // The constructor takes id, time, group and channel only, so the two flags are filled in
        // afterwards through setters.
        _result = new NotifyEntity(_tmpNotifyId,_tmpCreateTime,_tmpGroupId,_tmpChannelId);
        final Boolean _tmpRead;
        final int _tmp;
        // Any nonzero stored value reads as true, so 1 or 2 both give read == true.
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        _tmpRead = _tmp != 0;
        _result.setRead(_tmpRead);
        final Boolean _tmpRemoved;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRemoved);
        _tmpRemoved = _tmp_1 != 0;
        _result.setRemoved(_tmpRemoved);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NotifyEntity> getAvailableNotifyListBeforeToday(long time) {
    // Skips removed entries and keeps only rows strictly older than the argument, newest first:
    // with time = 500, rows at 400 and 300 come back in that order and a row at 500 does not.
    final String _sql = "SELECT * FROM notify_table WHERE removed = 0 AND create_time < ? ORDER BY create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNotifyId = _cursor.getColumnIndexOrThrow("notify_id");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfRemoved = _cursor.getColumnIndexOrThrow("removed");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      // The list is sized from the cursor's row count; with no matching rows the method returns an
      // empty list, never null.
      final List<NotifyEntity> _result = new ArrayList<NotifyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotifyEntity _item;
        final String _tmpNotifyId;
        _tmpNotifyId = _cursor.getString(_cursorIndexOfNotifyId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        // Rows are mapped the same way as in getNotify: the constructor first, then the two flags
        // through setters.
        _item = new NotifyEntity(_tmpNotifyId,_tmpCreateTime,_tmpGroupId,_tmpChannelId);
        final Boolean _tmpRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        _tmpRead = _tmp != 0;
        _item.setRead(_tmpRead);
        final Boolean _tmpRemoved;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRemoved);
        _tmpRemoved = _tmp_1 != 0;
        _item.setRemoved(_tmpRemoved);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<NotifyEntity> getAvailableNotifyList() {
    // Same filtering and ordering as the previous method but without a time bound, so it needs
    // zero argument slots.
    final String _sql = "SELECT * FROM notify_table WHERE removed = 0 ORDER BY create_time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNotifyId = _cursor.getColumnIndexOrThrow("notify_id");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfRead = _cursor.getColumnIndexOrThrow("read");
      final int _cursorIndexOfRemoved = _cursor.getColumnIndexOrThrow("removed");
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("group_id");
      final int _cursorIndexOfChannelId = _cursor.getColumnIndexOrThrow("channel_id");
      // Returns an empty list when every row is removed or the table is empty.
      final List<NotifyEntity> _result = new ArrayList<NotifyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotifyEntity _item;
        final String _tmpNotifyId;
        _tmpNotifyId = _cursor.getString(_cursorIndexOfNotifyId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        _item = new NotifyEntity(_tmpNotifyId,_tmpCreateTime,_tmpGroupId,_tmpChannelId);
        final Boolean _tmpRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        _tmpRead = _tmp != 0;
        _item.setRead(_tmpRead);
        final Boolean _tmpRemoved;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfRemoved);
        _tmpRemoved = _tmp_1 != 0;
        _item.setRemoved(_tmpRemoved);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SystemReceivedNotifyEntity getSystemReceivedNotify(String notifyId) {
    // Looks up the second table by id; as elsewhere, a null id binds NULL and therefore finds
    // nothing.
    final String _sql = "SELECT * FROM system_received_notify_table WHERE notify_id =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (notifyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, notifyId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfNotifyId = _cursor.getColumnIndexOrThrow("notify_id");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final SystemReceivedNotifyEntity _result;
      // Only the first row is read, and the method returns null when the id is absent.
      if(_cursor.moveToFirst()) {
        final String _tmpNotifyId;
        _tmpNotifyId = _cursor.getString(_cursorIndexOfNotifyId);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        _result = new SystemReceivedNotifyEntity(_tmpNotifyId,_tmpCreateTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
