/*
 * Reads and writes rows of the channel table through Room. Writes go through two insert adapters,
 * one update adapter and one shared UPDATE statement, each run inside a transaction that commits
 * only if the write returns normally. Reads either run once on the calling thread and return plain
 * objects, or are wrapped in LiveData that re-runs the query when the listed tables change. Rows
 * are matched by the pair of packageName and channel, which both the update adapter and the
 * disable statement use in their WHERE clauses. The disabled flag is stored as 1 or 0 and read
 * back as true for any nonzero value.
 */
package com.rendara.bubblenotificationq.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rendara.bubblenotificationq.database.entity.Channel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ChannelDaoImpl implements ChannelDao {
  private final RoomDatabase db;

  /**
   * Backs insert(). INSERT OR IGNORE makes a conflicting row a silent no-op instead of an error.
   */
  private final EntityInsertionAdapter<Channel> insertAdapter;

  /**
   * Backs insertAll(). INSERT OR REPLACE makes a conflicting row give way to the new values rather
   * than being kept.
   */
  private final EntityInsertionAdapter<Channel> replaceAdapter;

  /**
   * Backs update(). It matches the stored row by the entity's own packageName and channel, so it
   * can change disabled and mode but not move a row to a new key.
   */
  private final EntityDeletionOrUpdateAdapter<Channel> updateAdapter;

  /**
   * Compiled from SQL once and reused by every setDisabled() call. Its three placeholders are, in
   * order, disabled, packageName and channel.
   */
  private final SharedSQLiteStatement disableStatement;

  public ChannelDaoImpl(final RoomDatabase __db) {
    this.db = __db;
    this.insertAdapter = new EntityInsertionAdapter<Channel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `channel` (`packageName`,`channel`,`disabled`,`mode`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Channel value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        if (value.getChannel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannel());
        }
        // Placeholders 1 to 4 follow the column list. true is stored as 1 and false as 0, and mode
        // is bound unchanged as a long.
        final int _tmp = value.getDisabled() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getMode());
      }
    };
    this.replaceAdapter = new EntityInsertionAdapter<Channel>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `channel` (`packageName`,`channel`,`disabled`,`mode`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Channel value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        if (value.getChannel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannel());
        }
        final int _tmp = value.getDisabled() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getMode());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Channel>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 5 and 6 in the WHERE clause receive the same key values as 1 and 2, so the
        // key columns are rewritten to what they already hold. OR ABORT makes a constraint
        // violation throw.
        return "UPDATE OR ABORT `channel` SET `packageName` = ?,`channel` = ?,`disabled` = ?,`mode` = ? WHERE `packageName` = ? AND `channel` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Channel value) {
        if (value.getPackageName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPackageName());
        }
        if (value.getChannel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChannel());
        }
        final int _tmp = value.getDisabled() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getMode());
        // For example, Channel("a","b",true,3) sets disabled=1 and mode=3 on the row where
        // packageName='a' and channel='b', and touches no other row.
        if (value.getPackageName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPackageName());
        }
        if (value.getChannel() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getChannel());
        }
      }
    };
    this.disableStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only the SQL text is supplied here; setDisabled() does the binding on each call.
        final String _query = "UPDATE channel SET disabled = ? WHERE packageName = ? AND channel = ?";
        return _query;
      }
    };
  }

  /**
   * The whole list shares one transaction, so if any row throws, none of the list is kept. An
   * empty list commits a transaction with no writes.
   */
  @Override
  public void insertAll(final List<Channel> channels) {
    // Every write method has this shape. setTransactionSuccessful() is reached only when the write returns normally, and
    // endTransaction() sits in finally so it runs even when the write throws.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.replaceAdapter.insert(channels);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Channel>> observeChannels(final String packageName) {
    // A null packageName binds NULL, and since '= NULL' is never true in SQL, the LiveData then
    // yields an empty list.
    final String _sql = "SELECT * FROM channel WHERE packageName = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    // Room's invalidation tracker re-runs the callable whenever the channel table changes while
    // the LiveData has active observers. The false argument means each run is not wrapped in a
    // transaction.
    return this.db.getInvalidationTracker().createLiveData(new String[]{"channel"}, false, new Callable<List<Channel>>() {
      @Override
      public List<Channel> call() throws Exception {
        // The callable may run many times against the same bound statement, so the statement is
        // released only in finalize, not after each run.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          // The list is presized to the row count. No matching rows gives an empty list, never
          // null.
          final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Channel _item;
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final String _tmpChannel;
            _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            final boolean _tmpDisabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDisabled);
            // Any nonzero stored value reads as true, so 2 gives true and 0 gives false.
            _tmpDisabled = _tmp != 0;
            final int _tmpMode;
            _tmpMode = _cursor.getInt(_cursorIndexOfMode);
            _item = new Channel(_tmpPackageName,_tmpChannel,_tmpDisabled,_tmpMode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs synchronously on the calling thread. If several rows match, only the first one returned
   * is mapped. If none match, or either argument is null (NULL never equals anything in SQL), the
   * result is null.
   */
  @Override
  public Channel getChannel(final String packageName, final String channel) {
    final String _sql = "SELECT * FROM channel WHERE packageName = ? AND channel = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    _argIndex = 2;
    if (channel == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channel);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final Channel _result;
      if (_cursor.moveToFirst()) {
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final String _tmpChannel;
        _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        final boolean _tmpDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
        _tmpDisabled = _tmp != 0;
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        _result = new Channel(_tmpPackageName,_tmpChannel,_tmpDisabled,_tmpMode);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the statement is released. Both steps run even if mapping
      // a row throws.
      _statement.release();
    }
  }

  // Inserts the channel unless a row with the same key already exists.
  @Override
  public void insert(final Channel channel) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.insertAdapter.insert(channel);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * If no row has the entity's key, the table stays unchanged and no error is raised, because the
   * row count returned by handle() is ignored. A thrown constraint violation skips
   * setTransactionSuccessful(), so the transaction rolls back.
   */
  @Override
  public void update(final Channel channel) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.updateAdapter.handle(channel);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public LiveData<Channel> findChannelForHashKey(final String hashKey) {
    // Joins each channel to notifications on both package name and channel id, filters by the
    // notification's hashKey, and keeps at most one row. Because of SELECT *, the row carries both
    // tables' columns, including two called packageName.
    final String _sql = "SELECT * FROM channel JOIN notification ON channel.packageName = notification.packageName AND channel.channel = notification.channelId WHERE notification.hashKey = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hashKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hashKey);
    }
    // Observing both tables makes the LiveData re-query when either a channel or a notification
    // row changes. It yields null when no notification with that hash key has a matching channel
    // row.
    return this.db.getInvalidationTracker().createLiveData(new String[]{"channel", "notification"}, false, new Callable<Channel>() {
      @Override
      public Channel call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
          final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfPackageName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final Channel _result;
          if (_cursor.moveToFirst()) {
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final String _tmpChannel;
            _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
            final boolean _tmpDisabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDisabled);
            _tmpDisabled = _tmp != 0;
            final int _tmpMode;
            _tmpMode = _cursor.getInt(_cursorIndexOfMode);
            // The joined notification's packageName is read but not used.
            final String tmpPackageName;
            tmpPackageName = _cursor.getString(_cursorIndexOfPackageName_1);
            _result = new Channel(_tmpPackageName,_tmpChannel,_tmpDisabled,_tmpMode);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Changes only the disabled column of the row matching both keys and leaves every other column
   * as it is. If no row matches, nothing changes and no error is raised.
   */
  @Override
  public void setDisabled(final String packageName, final String channel, final boolean disabled) {
    this.db.assertNotSuspendingTransaction();
    // The shared statement obtained here is handed back in finally, after endTransaction(), whether or not the
    // update succeeds.
    final SupportSQLiteStatement _stmt = this.disableStatement.acquire();
    int _argIndex = 1;
    final int _tmp = disabled ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    if (packageName == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, packageName);
    }
    _argIndex = 3;
    if (channel == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, channel);
    }
    // Arguments are bound before beginTransaction() is called, so only the execution sits inside try.
    this.db.beginTransaction();
    try {
      // Returns the number of rows changed; that count is discarded here.
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.disableStatement.release(_stmt);
    }
  }

  /**
   * Reads the whole table on the calling thread. There is no ORDER BY, so the list follows
   * whatever order SQLite returns, and an empty table gives an empty list.
   */
  @Override
  public List<Channel> getAllChannels() {
    final String _sql = "SELECT * FROM channel";
    // No argument slots, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final List<Channel> _result = new ArrayList<Channel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Channel _item;
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final String _tmpChannel;
        _tmpChannel = _cursor.getString(_cursorIndexOfChannel);
        final boolean _tmpDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
        _tmpDisabled = _tmp != 0;
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        _item = new Channel(_tmpPackageName,_tmpChannel,_tmpDisabled,_tmpMode);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
