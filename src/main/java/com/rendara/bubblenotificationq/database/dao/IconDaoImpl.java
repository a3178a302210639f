/*
 * Reads and writes rows of the notification_icon table, looked up by hashKey. getIcon runs a
 * blocking query on the calling thread. insertIcon is the coroutine form: it hands a transactional
 * insert to Room's coroutine helper and returns that helper's result to the Kotlin caller.
 */
package com.rendara.bubblenotificationq.database.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rendara.bubblenotificationq.database.entity.NotificationIcon;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class IconDaoImpl implements ColorConfigDao2 {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<NotificationIcon> insertAdapter;

  public IconDaoImpl(final RoomDatabase __db) {
    this.db = __db;
    this.insertAdapter = new EntityInsertionAdapter<NotificationIcon>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert that collides with an existing row on a unique or primary key
        // removes that row first, so re-inserting a colliding icon leaves only the newer values.
        return "INSERT OR REPLACE INTO `notification_icon` (`hashKey`,`path`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final NotificationIcon value) {
        if (value.getHashKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHashKey());
        }
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        // timestamp is a primitive long and is always bound as a number. Only the two string
        // fields can bind NULL.
        stmt.bindLong(3, value.getTimestamp());
      }
    };
  }

  @Override
  public NotificationIcon getIcon(final String hashKey) {
    // LIMIT 1 caps the result at one row. No match, or a null hashKey (which binds NULL and so
    // equals nothing), makes getIcon return null.
    final String _sql = "SELECT * FROM notification_icon WHERE hashKey = ? LIMIT 1";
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
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final NotificationIcon _result;
      if (_cursor.moveToFirst()) {
        final String _tmpHashKey;
        _tmpHashKey = _cursor.getString(_cursorIndexOfHashKey);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result = new NotificationIcon(_tmpHashKey,_tmpPath,_tmpTimestamp);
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
  public Object insertIcon(final NotificationIcon icon, final Continuation<? super Unit> continuation) {
    // Passing true asks Room to run the callable in its transaction context and suspend the caller
    // until it finishes. The returned Object is either the coroutine's result or the suspension
    // marker.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // endTransaction() is in finally, so it runs even when the insert throws, while setTransactionSuccessful() is reached only on
        // success.
        db.beginTransaction();
        try {
          insertAdapter.insert(icon);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }
}
