/*
 * Implements NotificationStatusDao over the notification_status table with Room, as suspend
 * functions. Each method hands a Callable to CoroutinesRoom.execute, which lets the caller suspend
 * while the write runs and resumes it with Unit. upsert writes a whole row with INSERT OR REPLACE.
 * setClosed changes the flag of one hashKey and setAllClosed the flag of every row, both through
 * shared UPDATE statements that only touch rows already present.
 */
package com.rendara.bubblenotificationq.database.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.rendara.bubblenotificationq.database.entity.NotificationStatus;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room access to the `notification_status` table: one closed flag per hashKey.
 */
public final class NotificationStatusDao2 implements NotificationStatusDao {
  private final RoomDatabase db;

  /**
   * Replaces a row that conflicts on its key, so upsert both creates and overwrites.
   */
  private final EntityInsertionAdapter<NotificationStatus> insertAdapter;

  private final SharedSQLiteStatement closedStatement;

  /**
   * Kept apart from closedStatement because its SQL has no WHERE clause and only one placeholder.
   */
  private final SharedSQLiteStatement allClosedStatement;

  public NotificationStatusDao2(final RoomDatabase __db) {
    this.db = __db;
    this.insertAdapter = new EntityInsertionAdapter<NotificationStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `notification_status` (`hashKey`,`closed`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final NotificationStatus value) {
        if (value.getHashKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHashKey());
        }
        final Integer _tmp;
        // closed is a nullable Boolean: null is stored as SQL NULL, true as 1 and false as 0.
        _tmp = value.getClosed() == null ? null : (value.getClosed() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
      }
    };
    this.closedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE notification_status SET closed = ? WHERE hashKey = ?";
        return _query;
      }
    };
    this.allClosedStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE notification_status SET closed = ?";
        return _query;
      }
    };
  }

  @Override
  public Object upsert(final NotificationStatus setting, final Continuation<? super Unit> continuation) {
    // true asks Room to run the Callable as a transaction. The Callable also begins and ends its
    // own, which nests inside that one.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertAdapter.insert(setting);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object setClosed(final String id, final boolean closed, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = closedStatement.acquire();
        int _argIndex = 1;
        final int _tmp = closed ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          // Released in finally, so the shared statement is free again even if the update throws.
          closedStatement.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object setAllClosed(final boolean closed, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = allClosedStatement.acquire();
        int _argIndex = 1;
        final int _tmp = closed ? 1 : 0;
        // The single placeholder takes 1 for true and 0 for false, and the statement sets it on
        // every row in the table.
        _stmt.bindLong(_argIndex, _tmp);
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          allClosedStatement.release(_stmt);
        }
      }
    }, continuation);
  }
}
