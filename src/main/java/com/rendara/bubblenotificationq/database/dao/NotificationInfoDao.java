/*
 * Implements NotificationIconDao over the notification_info table with Room. Writes go through one
 * INSERT OR REPLACE adapter or a shared ringtone UPDATE, each inside its own transaction. Reads
 * map cursor columns by name into NotificationInfo or NotificationInfoWrapper. The two observe
 * methods return LiveData that Room's invalidation tracker re-runs after writes to the tables they
 * list, while getByHashKey and getAll query once and block the calling thread. Only
 * observeWrappers also reads the notification and notification_icon tables.
 */
package com.rendara.bubblenotificationq.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rendara.bubblenotificationq.database.entity.NotificationInfo;
import com.rendara.bubblenotificationq.database.entity.NotificationInfoWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room access to the `notification_info` table: the settings of one conversation, keyed by
 * hashKey.
 */
public final class NotificationInfoDao implements NotificationIconDao {
  private final RoomDatabase db;

  /**
   * Built once in the constructor and used by both insert and insertAll, so both write with the
   * same replacing statement.
   */
  private final EntityInsertionAdapter<NotificationInfo> replaceAdapter;

  /**
   * The acquire and release calls around each use let Room reuse one compiled UPDATE while calls
   * don't overlap.
   */
  private final SharedSQLiteStatement ringtoneStatement;

  public NotificationInfoDao(final RoomDatabase __db) {
    this.db = __db;
    this.replaceAdapter = new EntityInsertionAdapter<NotificationInfo>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders in column order. bind must fill indexes 1 to 6 in the same order, so
        // adding a column means changing both places.
        return "INSERT OR REPLACE INTO `notification_info` (`hashKey`,`packageName`,`disabled`,`mode`,`ringtone`,`overrideDefault`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final NotificationInfo value) {
        // Nullable strings are bound as SQL NULL instead of being passed to bindString.
        if (value.getHashKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHashKey());
        }
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        // Booleans are stored as 1 or 0. Every reader below turns any non-zero value back into
        // true.
        final int _tmp = value.getDisabled() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getMode());
        if (value.getRingtone() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRingtone());
        }
        final int _tmp_1 = value.getOverrideDefault() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    this.ringtoneStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only the ringtone column. A hashKey with no row updates nothing and inserts
        // nothing.
        final String _query = "UPDATE notification_info SET ringtone = ? WHERE hashKey = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final NotificationInfo notificationInfo) {
    // Fails at once if this blocking call is made while a coroutine transaction is active on the
    // thread.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.replaceAdapter.insert(notificationInfo);
      // Marking success before endTransaction is what commits. If insert throws, the finally block
      // ends the transaction without that mark and the write rolls back.
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<NotificationInfo> notificationInfoList) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // The whole list goes in one transaction, so one failing row rolls back all of them. An
      // empty list commits nothing.
      this.replaceAdapter.insert(notificationInfoList);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public LiveData<NotificationInfo> observeByHashKey(final String hashKey) {
    final String _sql = "SELECT * FROM notification_info WHERE hashKey = ?";
    // A pooled query with one argument slot. The LiveData keeps it bound for every re-run and only
    // returns it to the pool in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hashKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hashKey);
    }
    // Room runs call() on its own background executor, first when the LiveData becomes active and
    // again after each write to notification_info. false means the query runs without a wrapping
    // transaction.
    return this.db.getInvalidationTracker().createLiveData(new String[]{"notification_info"}, false, new Callable<NotificationInfo>() {
      @Override
      public NotificationInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Columns are found by name, so a column missing from the result throws here rather than
          // reading the wrong field.
          final int _cursorIndexOfHashKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hashKey");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone");
          final int _cursorIndexOfOverrideDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideDefault");
          final NotificationInfo _result;
          // Only the first row is read. No match gives null, which becomes the value the LiveData
          // delivers.
          if (_cursor.moveToFirst()) {
            final String _tmpHashKey;
            _tmpHashKey = _cursor.getString(_cursorIndexOfHashKey);
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final boolean _tmpDisabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDisabled);
            _tmpDisabled = _tmp != 0;
            final int _tmpMode;
            _tmpMode = _cursor.getInt(_cursorIndexOfMode);
            final String _tmpRingtone;
            _tmpRingtone = _cursor.getString(_cursorIndexOfRingtone);
            final boolean _tmpOverrideDefault;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfOverrideDefault);
            _tmpOverrideDefault = _tmp_1 != 0;
            _result = new NotificationInfo(_tmpHashKey,_tmpPackageName,_tmpDisabled,_tmpMode,_tmpRingtone,_tmpOverrideDefault);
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
        // The statement is shared by every re-run, so it goes back to the pool only when the
        // callable itself is collected.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<NotificationInfoWrapper>> observeWrappers(final String packageName) {
    // One row per conversation of the package, newest first. The settings come from
    // notification_info where the conversation has a row there, and the icon from
    // notification_icon. With MAX() in the result, title comes from the newest row of its group.
    final String _sql = "SELECT notification.hashKey AS hashKey, notification.packageName AS packageName, notification_info.disabled AS disabled, notification_info.mode AS mode, notification.title AS title, notification_icon.path AS path, MAX(notification.timestamp) AS timestamp FROM notification LEFT JOIN notification_info ON (notification.hashKey = notification_info.hashKey) LEFT JOIN notification_icon ON (notification.hashKey = notification_icon.hashKey) WHERE notification.packageName = ? GROUP BY notification.hashKey ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (packageName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, packageName);
    }
    // All three joined tables are tracked, so a new notification, a settings change or a new icon
    // each re-run the query.
    return this.db.getInvalidationTracker().createLiveData(new String[]{"notification", "notification_info", "notification_icon"}, false, new Callable<List<NotificationInfoWrapper>>() {
      @Override
      public List<NotificationInfoWrapper> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfHashKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hashKey");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
          // Because the notification_info join is LEFT, these two columns are NULL for a
          // conversation that has no settings row.
          final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
          // Sized from the row count. A package with no notifications gives an empty list, not
          // null.
          final List<NotificationInfoWrapper> _result = new ArrayList<NotificationInfoWrapper>(_cursor.getCount());
          // Rows are added in cursor order, so the list stays newest conversation first.
          while(_cursor.moveToNext()) {
            final NotificationInfoWrapper _item;
            final String _tmpHashKey;
            _tmpHashKey = _cursor.getString(_cursorIndexOfHashKey);
            final String _tmpPackageName;
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            final boolean _tmpDisabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDisabled);
            _tmpDisabled = _tmp != 0;
            final int _tmpMode;
            _tmpMode = _cursor.getInt(_cursorIndexOfMode);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            _item = new NotificationInfoWrapper(_tmpHashKey,_tmpPackageName,_tmpDisabled,_tmpMode,_tmpTitle,_tmpPath);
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

  @Override
  public void updateRingtone(final String hashKey, final String ringtone) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.ringtoneStatement.acquire();
    int _argIndex = 1;
    if (ringtone == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ringtone);
    }
    // The placeholders run ringtone first and hashKey second, the reverse of the parameter order,
    // so the indexes here must not follow the signature.
    _argIndex = 2;
    if (hashKey == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hashKey);
    }
    this.db.beginTransaction();
    try {
      // Returns the number of rows changed, which is not used. A missing hashKey still commits as
      // an empty update.
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      // Released in finally, so the shared statement is free for the next caller even when the
      // update throws.
      this.ringtoneStatement.release(_stmt);
    }
  }

  @Override
  public NotificationInfo getByHashKey(final String hashKey) {
    // The same query as observeByHashKey, but run once and blocking the calling thread, with no
    // change tracking.
    final String _sql = "SELECT * FROM notification_info WHERE hashKey = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hashKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hashKey);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfHashKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hashKey");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone");
      final int _cursorIndexOfOverrideDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideDefault");
      final NotificationInfo _result;
      if (_cursor.moveToFirst()) {
        final String _tmpHashKey;
        _tmpHashKey = _cursor.getString(_cursorIndexOfHashKey);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final boolean _tmpDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
        _tmpDisabled = _tmp != 0;
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        final String _tmpRingtone;
        _tmpRingtone = _cursor.getString(_cursorIndexOfRingtone);
        final boolean _tmpOverrideDefault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOverrideDefault);
        _tmpOverrideDefault = _tmp_1 != 0;
        _result = new NotificationInfo(_tmpHashKey,_tmpPackageName,_tmpDisabled,_tmpMode,_tmpRingtone,_tmpOverrideDefault);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData reads, the statement goes back to the pool as soon as the cursor
      // closes, since nothing runs it again.
      _statement.release();
    }
  }

  @Override
  public List<NotificationInfo> getAll() {
    final String _sql = "SELECT * FROM notification_info";
    // Zero argument slots, because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfHashKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hashKey");
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final int _cursorIndexOfRingtone = CursorUtil.getColumnIndexOrThrow(_cursor, "ringtone");
      final int _cursorIndexOfOverrideDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideDefault");
      // An empty table gives an empty list.
      final List<NotificationInfo> _result = new ArrayList<NotificationInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NotificationInfo _item;
        final String _tmpHashKey;
        _tmpHashKey = _cursor.getString(_cursorIndexOfHashKey);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        final boolean _tmpDisabled;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDisabled);
        _tmpDisabled = _tmp != 0;
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        final String _tmpRingtone;
        _tmpRingtone = _cursor.getString(_cursorIndexOfRingtone);
        final boolean _tmpOverrideDefault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfOverrideDefault);
        _tmpOverrideDefault = _tmp_1 != 0;
        _item = new NotificationInfo(_tmpHashKey,_tmpPackageName,_tmpDisabled,_tmpMode,_tmpRingtone,_tmpOverrideDefault);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
