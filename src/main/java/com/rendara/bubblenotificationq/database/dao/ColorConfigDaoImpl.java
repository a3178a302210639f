/*
 * Persists ColorConfig rows in the color_config table and reads them back. Each row has 44
 * columns: an id, a nullable name, a state flag, a last-update time and forty int colour values
 * split into a light set and a dark set. The constructor prepares four write helpers once:
 * insert-or-replace, delete by id, lower every state 1 row, and raise one id to state 1. insert,
 * delete, clearActive and setActive borrow these helpers inside explicit transactions. One-shot
 * lookups by id, by state 1, or by name with a different id run through CoroutinesRoom.execute and
 * return the Object of Kotlin's continuation-passing form. observeActive and observeAll instead
 * return LiveData whose query re-runs after writes to color_config, and activate goes through
 * withTransaction. setActive only raises one row to 1 and clearActive only lowers rows from 1, so
 * whether a single row stays active depends on how callers combine them.
 */
package com.rendara.bubblenotificationq.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.rendara.bubblenotificationq.database.entity.ColorConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Every method works through the RoomDatabase given to the constructor. The only state kept
 * between calls is that database and the four write helpers, so each read goes to the table rather
 * than to anything held in this object.
 */
public final class ColorConfigDaoImpl implements ColorConfigDao {
  /**
   * Shared by all methods: it opens and ends the write transactions, runs the SELECT cursors, and
   * supplies the invalidation tracker that drives the two LiveData queries.
   */
  private final RoomDatabase database;

  /**
   * Used only by insert. It binds all 44 columns of a ColorConfig to one INSERT OR REPLACE
   * statement that it reuses between calls.
   */
  private final EntityInsertionAdapter<ColorConfig> __insertionAdapterOfColorConfig;

  /**
   * Used only by delete. Although it receives a whole ColorConfig, it binds nothing but the id, so
   * two objects with the same id delete the same row.
   */
  private final EntityDeletionOrUpdateAdapter<ColorConfig> __deletionAdapterOfColorConfig;

  /**
   * Backs clearActive. Its UPDATE has no parameters, so the shared statement needs no binding
   * before it runs.
   */
  private final SharedSQLiteStatement __preparedStmtOfClearActive;

  /**
   * Backs setActive. Its single parameter is the target id, which is rebound on every call because
   * the statement object is reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfSetActive;

  /**
   * Only builds the helper objects. Each helper supplies its SQL through createQuery and binds
   * values per call, so nothing here reads or writes rows.
   */
  public ColorConfigDaoImpl(RoomDatabase database) {
    this.database = database;
    // Maps a ColorConfig onto the 44 placeholders in the INSERT text below. Position 1 is id, 2 is
    // name, 3 is state and 4 is lastUpdateTime; positions 5 to 24 hold the light colours and 25 to
    // 44 the dark ones. A new column has to go into the same slot in both the bind calls and the
    // column list, otherwise values land in the wrong column.
    this.__insertionAdapterOfColorConfig = new EntityInsertionAdapter<ColorConfig>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, ColorConfig entity) {
        // The id is bound as is, and the nullif in the INSERT turns an id of 0 into NULL. An
        // object built with id 0 is therefore written without an explicit id, while any other id,
        // say 7, is written as 7.
        statement.bindLong(1, entity.getId());
        // name is the only value here whose getter may return null; a null name is stored as SQL
        // NULL. A stored NULL name can never be found by the name = ? test in
        // getByNameExcludingId.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        // state is an int widened to long. The SQL in this class only ever sets it to 0 or 1, but
        // this bind stores whatever value the object holds.
        statement.bindLong(3, entity.getState());
        // lastUpdateTime is already a long and is read back with getLong, so no range is lost on
        // the round trip.
        statement.bindLong(4, entity.getLastUpdateTime());
        // Each colour is an int widened by bindLong and read back with getInt, so signed values
        // round-trip unchanged: an int of -1 is stored as -1 and comes back as -1.
        statement.bindLong(5, entity.getIncomingBackground());
        statement.bindLong(6, entity.getOutgoingBackground());
        statement.bindLong(7, entity.getIncomingTextColor());
        statement.bindLong(8, entity.getOutgoingTextColor());
        statement.bindLong(9, entity.getContainerBackground());
        statement.bindLong(10, entity.getApplicationNameTextColor());
        statement.bindLong(11, entity.getNotificationTitleTextColor());
        statement.bindLong(12, entity.getNotificationTimeTextColor());
        statement.bindLong(13, entity.getPreviewBackground());
        statement.bindLong(14, entity.getPreviewTextColor());
        statement.bindLong(15, entity.getCommonIconTint());
        statement.bindLong(16, entity.getCloseIconTint());
        statement.bindLong(17, entity.getActionTextColor());
        statement.bindLong(18, entity.getReplyBackground());
        statement.bindLong(19, entity.getReplyHintTextColor());
        statement.bindLong(20, entity.getClearIconTint());
        statement.bindLong(21, entity.getAppIconBackground());
        statement.bindLong(22, entity.getSendBackground());
        statement.bindLong(23, entity.getBubbleBackground());
        statement.bindLong(24, entity.getBubbleTextColor());
        // The dark set at 25 to 44 repeats the light set's order at 5 to 24, so the dark
        // counterpart of position n sits at n + 20. For example, incomingBackground is bound at 5
        // and incomingBackgroundDark at 25.
        statement.bindLong(25, entity.getIncomingBackgroundDark());
        statement.bindLong(26, entity.getOutgoingBackgroundDark());
        statement.bindLong(27, entity.getIncomingTextColorDark());
        statement.bindLong(28, entity.getOutgoingTextColorDark());
        statement.bindLong(29, entity.getContainerBackgroundDark());
        statement.bindLong(30, entity.getApplicationNameTextColorDark());
        statement.bindLong(31, entity.getNotificationTitleTextColorDark());
        statement.bindLong(32, entity.getNotificationTimeTextColorDark());
        statement.bindLong(33, entity.getPreviewBackgroundDark());
        statement.bindLong(34, entity.getPreviewTextColorDark());
        statement.bindLong(35, entity.getCommonIconTintDark());
        statement.bindLong(36, entity.getCloseIconTintDark());
        statement.bindLong(37, entity.getActionTextColorDark());
        statement.bindLong(38, entity.getReplyBackgroundDark());
        statement.bindLong(39, entity.getReplyHintTextColorDark());
        statement.bindLong(40, entity.getClearIconTintDark());
        statement.bindLong(41, entity.getAppIconBackgroundDark());
        statement.bindLong(42, entity.getSendBackgroundDark());
        statement.bindLong(43, entity.getBubbleBackgroundDark());
        statement.bindLong(44, entity.getBubbleTextColorDark());
      }

      @Override
      public String createQuery() {
        // OR REPLACE makes this an upsert. When the new row collides with an existing one on a
        // uniqueness constraint such as the key, SQLite deletes the old row and inserts this one
        // instead of failing. The column list order is the binding order used in bind above.
        return "INSERT OR REPLACE INTO `color_config` (`id`,`name`,`state`,`lastUpdateTime`,`incomingBackground`,`outgoingBackground`,`incomingTextColor`,`outgoingTextColor`,`containerBackground`,`applicationNameTextColor`,`notificationTitleTextColor`,`notificationTimeTextColor`,`previewBackground`,`previewTextColor`,`commonIconTint`,`closeIconTint`,`actionTextColor`,`replyBackground`,`replyHintTextColor`,`clearIconTint`,`appIconBackground`,`sendBackground`,`bubbleBackground`,`bubbleTextColor`,`incomingBackgroundDark`,`outgoingBackgroundDark`,`incomingTextColorDark`,`outgoingTextColorDark`,`containerBackgroundDark`,`applicationNameTextColorDark`,`notificationTitleTextColorDark`,`notificationTimeTextColorDark`,`previewBackgroundDark`,`previewTextColorDark`,`commonIconTintDark`,`closeIconTintDark`,`actionTextColorDark`,`replyBackgroundDark`,`replyHintTextColorDark`,`clearIconTintDark`,`appIconBackgroundDark`,`sendBackgroundDark`,`bubbleBackgroundDark`,`bubbleTextColorDark`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__deletionAdapterOfColorConfig = new EntityDeletionOrUpdateAdapter<ColorConfig>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, ColorConfig entity) {
        // Position 1 is the only placeholder in the DELETE, so only getId matters: an object with
        // id 7 and outdated colours still removes row 7.
        statement.bindLong(1, entity.getId());
      }

      @Override
      public String createQuery() {
        // Matches on id alone. If no row has that id, nothing is deleted and no error is raised.
        return "DELETE FROM `color_config` WHERE `id` = ?";
      }
    };
    this.__preparedStmtOfClearActive = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Lowers every row whose state is 1 to 0 and leaves rows in any other state as they are.
        // When no row is active, it changes nothing.
        final String query = "UPDATE color_config SET state = 0 WHERE state = 1";
        return query;
      }
    };
    this.__preparedStmtOfSetActive = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Raises only the given row to 1 and does not lower any others. Calling it alone with id 3
        // and then id 5 leaves both rows 3 and 5 at state 1.
        final String query = "UPDATE color_config SET state = 1 WHERE id = ?";
        return query;
      }
    };
  }

  /**
   * Suspending insert that hands the written row's id to the continuation. Passing true to execute
   * has Room run the Callable as a transactional write off the caller's thread.
   */
  @Override
  public Object insert(final ColorConfig colorConfig, Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The begin, setTransactionSuccessful and end sequence commits only when insertAndReturnId
        // finishes without throwing. An exception skips setTransactionSuccessful, and
        // endTransaction in the finally block then rolls the write back.
        database.beginTransaction();
        try {
          // Returns the rowid SQLite reports for the row just written; this becomes the Long the
          // caller receives.
          long _result = __insertionAdapterOfColorConfig.insertAndReturnId(colorConfig);
          // Marked successful only after the id is known, just before it is returned.
          database.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on every path, including after an exception, so the transaction opened above is
          // closed before the Callable exits.
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * The Function1 receives transactionContinuation and passes it on instead of the outer
   * continuation. This lets the default body resume in the transaction's context, so its own DAO
   * calls on this instance join the same transaction. The caller's continuation receives the
   * result once the transaction ends.
   */
  @Override
  public Object activate(final long id, Continuation<? super Unit> continuation) {
    // runs the interface's default implementation inside a transaction
    return RoomDatabaseKt.withTransaction(database, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> transactionContinuation) {
        // Passing this instance means every DAO call made by the default body lands on the methods
        // of this class.
        return ColorConfigDao.DefaultImpls.activate(ColorConfigDaoImpl.this, id, transactionContinuation);
      }
    }, continuation);
  }

  /**
   * Unlike getActive, this returns a LiveData that recomputes after each write to color_config.
   * Its value is null while no row has state 1.
   */
  @Override
  public LiveData<ColorConfig> observeActive() {
    // LIMIT 1 has no ORDER BY, so if more than one row has state 1, the query does not fix which
    // of them is returned.
    final String _sql = "SELECT * FROM color_config WHERE state = 1 LIMIT 1";
    // Acquired once per LiveData and kept for its whole life, because the Callable below runs this
    // same statement again on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming color_config registers the LiveData with the invalidation tracker for that table, so
    // any insert, update or delete on it makes the Callable run again. The false argument means
    // the query is not wrapped in a transaction.
    return database.getInvalidationTracker().createLiveData(new String[]{"color_config"}, false, new Callable<ColorConfig>() {
      @Override
      public ColorConfig call() throws Exception {
        // Every run queries with the same statement object, so the SQL and its lack of arguments
        // never change between emissions.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are resolved by name on each run before any row is read.
          // getColumnIndexOrThrow throws if the SELECT * result lacks a column this mapping
          // expects, for instance after the table's columns change.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfIncomingBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingBackground");
          final int _cursorIndexOfOutgoingBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingBackground");
          final int _cursorIndexOfIncomingTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingTextColor");
          final int _cursorIndexOfOutgoingTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingTextColor");
          final int _cursorIndexOfContainerBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "containerBackground");
          final int _cursorIndexOfApplicationNameTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationNameTextColor");
          final int _cursorIndexOfNotificationTitleTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitleTextColor");
          final int _cursorIndexOfNotificationTimeTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTimeTextColor");
          final int _cursorIndexOfPreviewBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "previewBackground");
          final int _cursorIndexOfPreviewTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "previewTextColor");
          final int _cursorIndexOfCommonIconTint = CursorUtil.getColumnIndexOrThrow(_cursor, "commonIconTint");
          final int _cursorIndexOfCloseIconTint = CursorUtil.getColumnIndexOrThrow(_cursor, "closeIconTint");
          final int _cursorIndexOfActionTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTextColor");
          final int _cursorIndexOfReplyBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBackground");
          final int _cursorIndexOfReplyHintTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "replyHintTextColor");
          final int _cursorIndexOfClearIconTint = CursorUtil.getColumnIndexOrThrow(_cursor, "clearIconTint");
          final int _cursorIndexOfAppIconBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "appIconBackground");
          final int _cursorIndexOfSendBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "sendBackground");
          final int _cursorIndexOfBubbleBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleBackground");
          final int _cursorIndexOfBubbleTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleTextColor");
          final int _cursorIndexOfIncomingBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingBackgroundDark");
          final int _cursorIndexOfOutgoingBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingBackgroundDark");
          final int _cursorIndexOfIncomingTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingTextColorDark");
          final int _cursorIndexOfOutgoingTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingTextColorDark");
          final int _cursorIndexOfContainerBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "containerBackgroundDark");
          final int _cursorIndexOfApplicationNameTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationNameTextColorDark");
          final int _cursorIndexOfNotificationTitleTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitleTextColorDark");
          final int _cursorIndexOfNotificationTimeTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTimeTextColorDark");
          final int _cursorIndexOfPreviewBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "previewBackgroundDark");
          final int _cursorIndexOfPreviewTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "previewTextColorDark");
          final int _cursorIndexOfCommonIconTintDark = CursorUtil.getColumnIndexOrThrow(_cursor, "commonIconTintDark");
          final int _cursorIndexOfCloseIconTintDark = CursorUtil.getColumnIndexOrThrow(_cursor, "closeIconTintDark");
          final int _cursorIndexOfActionTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTextColorDark");
          final int _cursorIndexOfReplyBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBackgroundDark");
          final int _cursorIndexOfReplyHintTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "replyHintTextColorDark");
          final int _cursorIndexOfClearIconTintDark = CursorUtil.getColumnIndexOrThrow(_cursor, "clearIconTintDark");
          final int _cursorIndexOfAppIconBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "appIconBackgroundDark");
          final int _cursorIndexOfSendBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "sendBackgroundDark");
          final int _cursorIndexOfBubbleBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleBackgroundDark");
          final int _cursorIndexOfBubbleTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleTextColorDark");
          final ColorConfig _result;
          // moveToFirst returns false on an empty result, so the value becomes null rather than a
          // ColorConfig filled with defaults.
          if (_cursor.moveToFirst()) {
            // Arguments follow the ColorConfig constructor order: id and lastUpdateTime as long,
            // name as a possibly null String, and state plus all forty colours as int.
            _result = new ColorConfig(_cursor.getLong(_cursorIndexOfId),_cursor.getString(_cursorIndexOfName),_cursor.getInt(_cursorIndexOfState),_cursor.getLong(_cursorIndexOfLastUpdateTime),_cursor.getInt(_cursorIndexOfIncomingBackground),_cursor.getInt(_cursorIndexOfOutgoingBackground),_cursor.getInt(_cursorIndexOfIncomingTextColor),_cursor.getInt(_cursorIndexOfOutgoingTextColor),_cursor.getInt(_cursorIndexOfContainerBackground),_cursor.getInt(_cursorIndexOfApplicationNameTextColor),_cursor.getInt(_cursorIndexOfNotificationTitleTextColor),_cursor.getInt(_cursorIndexOfNotificationTimeTextColor),_cursor.getInt(_cursorIndexOfPreviewBackground),_cursor.getInt(_cursorIndexOfPreviewTextColor),_cursor.getInt(_cursorIndexOfCommonIconTint),_cursor.getInt(_cursorIndexOfCloseIconTint),_cursor.getInt(_cursorIndexOfActionTextColor),_cursor.getInt(_cursorIndexOfReplyBackground),_cursor.getInt(_cursorIndexOfReplyHintTextColor),_cursor.getInt(_cursorIndexOfClearIconTint),_cursor.getInt(_cursorIndexOfAppIconBackground),_cursor.getInt(_cursorIndexOfSendBackground),_cursor.getInt(_cursorIndexOfBubbleBackground),_cursor.getInt(_cursorIndexOfBubbleTextColor),_cursor.getInt(_cursorIndexOfIncomingBackgroundDark),_cursor.getInt(_cursorIndexOfOutgoingBackgroundDark),_cursor.getInt(_cursorIndexOfIncomingTextColorDark),_cursor.getInt(_cursorIndexOfOutgoingTextColorDark),_cursor.getInt(_cursorIndexOfContainerBackgroundDark),_cursor.getInt(_cursorIndexOfApplicationNameTextColorDark),_cursor.getInt(_cursorIndexOfNotificationTitleTextColorDark),_cursor.getInt(_cursorIndexOfNotificationTimeTextColorDark),_cursor.getInt(_cursorIndexOfPreviewBackgroundDark),_cursor.getInt(_cursorIndexOfPreviewTextColorDark),_cursor.getInt(_cursorIndexOfCommonIconTintDark),_cursor.getInt(_cursorIndexOfCloseIconTintDark),_cursor.getInt(_cursorIndexOfActionTextColorDark),_cursor.getInt(_cursorIndexOfReplyBackgroundDark),_cursor.getInt(_cursorIndexOfReplyHintTextColorDark),_cursor.getInt(_cursorIndexOfClearIconTintDark),_cursor.getInt(_cursorIndexOfAppIconBackgroundDark),_cursor.getInt(_cursorIndexOfSendBackgroundDark),_cursor.getInt(_cursorIndexOfBubbleBackgroundDark),_cursor.getInt(_cursorIndexOfBubbleTextColorDark));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closed after each run in finally, even when mapping throws; the statement itself stays
          // open for the next run.
          _cursor.close();
        }
      }

      // Releasing the statement here rather than in call keeps it usable for every re-run. It goes
      // back to Room's pool only when the Callable itself is finalized by the garbage collector.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<ColorConfig>> observeAll() {
    // Unfiltered and unordered, so the list holds every row, including any with state 1, in
    // whatever order SQLite returns them.
    final String _sql = "SELECT * FROM color_config";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return database.getInvalidationTracker().createLiveData(new String[]{"color_config"}, false, new Callable<List<ColorConfig>>() {
      @Override
      public List<ColorConfig> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // The same by-name lookups as in observeActive, resolved once per run before the loop
          // rather than once per row.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfIncomingBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingBackground");
          final int _cursorIndexOfOutgoingBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingBackground");
          final int _cursorIndexOfIncomingTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingTextColor");
          final int _cursorIndexOfOutgoingTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingTextColor");
          final int _cursorIndexOfContainerBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "containerBackground");
          final int _cursorIndexOfApplicationNameTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationNameTextColor");
          final int _cursorIndexOfNotificationTitleTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitleTextColor");
          final int _cursorIndexOfNotificationTimeTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTimeTextColor");
          final int _cursorIndexOfPreviewBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "previewBackground");
          final int _cursorIndexOfPreviewTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "previewTextColor");
          final int _cursorIndexOfCommonIconTint = CursorUtil.getColumnIndexOrThrow(_cursor, "commonIconTint");
          final int _cursorIndexOfCloseIconTint = CursorUtil.getColumnIndexOrThrow(_cursor, "closeIconTint");
          final int _cursorIndexOfActionTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTextColor");
          final int _cursorIndexOfReplyBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBackground");
          final int _cursorIndexOfReplyHintTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "replyHintTextColor");
          final int _cursorIndexOfClearIconTint = CursorUtil.getColumnIndexOrThrow(_cursor, "clearIconTint");
          final int _cursorIndexOfAppIconBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "appIconBackground");
          final int _cursorIndexOfSendBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "sendBackground");
          final int _cursorIndexOfBubbleBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleBackground");
          final int _cursorIndexOfBubbleTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleTextColor");
          final int _cursorIndexOfIncomingBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingBackgroundDark");
          final int _cursorIndexOfOutgoingBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingBackgroundDark");
          final int _cursorIndexOfIncomingTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingTextColorDark");
          final int _cursorIndexOfOutgoingTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingTextColorDark");
          final int _cursorIndexOfContainerBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "containerBackgroundDark");
          final int _cursorIndexOfApplicationNameTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationNameTextColorDark");
          final int _cursorIndexOfNotificationTitleTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitleTextColorDark");
          final int _cursorIndexOfNotificationTimeTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTimeTextColorDark");
          final int _cursorIndexOfPreviewBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "previewBackgroundDark");
          final int _cursorIndexOfPreviewTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "previewTextColorDark");
          final int _cursorIndexOfCommonIconTintDark = CursorUtil.getColumnIndexOrThrow(_cursor, "commonIconTintDark");
          final int _cursorIndexOfCloseIconTintDark = CursorUtil.getColumnIndexOrThrow(_cursor, "closeIconTintDark");
          final int _cursorIndexOfActionTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTextColorDark");
          final int _cursorIndexOfReplyBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBackgroundDark");
          final int _cursorIndexOfReplyHintTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "replyHintTextColorDark");
          final int _cursorIndexOfClearIconTintDark = CursorUtil.getColumnIndexOrThrow(_cursor, "clearIconTintDark");
          final int _cursorIndexOfAppIconBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "appIconBackgroundDark");
          final int _cursorIndexOfSendBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "sendBackgroundDark");
          final int _cursorIndexOfBubbleBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleBackgroundDark");
          final int _cursorIndexOfBubbleTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleTextColorDark");
          // getCount presizes the list to the row count. An empty table therefore produces an
          // empty list, never null.
          final List<ColorConfig> _result = new ArrayList<ColorConfig>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once. On an
          // empty result the loop body never runs.
          while (_cursor.moveToNext()) {
            final ColorConfig _item;
            // Each row becomes a new ColorConfig with the same argument order as the single-row
            // queries; a NULL name comes back from getString as null.
            _item = new ColorConfig(_cursor.getLong(_cursorIndexOfId),_cursor.getString(_cursorIndexOfName),_cursor.getInt(_cursorIndexOfState),_cursor.getLong(_cursorIndexOfLastUpdateTime),_cursor.getInt(_cursorIndexOfIncomingBackground),_cursor.getInt(_cursorIndexOfOutgoingBackground),_cursor.getInt(_cursorIndexOfIncomingTextColor),_cursor.getInt(_cursorIndexOfOutgoingTextColor),_cursor.getInt(_cursorIndexOfContainerBackground),_cursor.getInt(_cursorIndexOfApplicationNameTextColor),_cursor.getInt(_cursorIndexOfNotificationTitleTextColor),_cursor.getInt(_cursorIndexOfNotificationTimeTextColor),_cursor.getInt(_cursorIndexOfPreviewBackground),_cursor.getInt(_cursorIndexOfPreviewTextColor),_cursor.getInt(_cursorIndexOfCommonIconTint),_cursor.getInt(_cursorIndexOfCloseIconTint),_cursor.getInt(_cursorIndexOfActionTextColor),_cursor.getInt(_cursorIndexOfReplyBackground),_cursor.getInt(_cursorIndexOfReplyHintTextColor),_cursor.getInt(_cursorIndexOfClearIconTint),_cursor.getInt(_cursorIndexOfAppIconBackground),_cursor.getInt(_cursorIndexOfSendBackground),_cursor.getInt(_cursorIndexOfBubbleBackground),_cursor.getInt(_cursorIndexOfBubbleTextColor),_cursor.getInt(_cursorIndexOfIncomingBackgroundDark),_cursor.getInt(_cursorIndexOfOutgoingBackgroundDark),_cursor.getInt(_cursorIndexOfIncomingTextColorDark),_cursor.getInt(_cursorIndexOfOutgoingTextColorDark),_cursor.getInt(_cursorIndexOfContainerBackgroundDark),_cursor.getInt(_cursorIndexOfApplicationNameTextColorDark),_cursor.getInt(_cursorIndexOfNotificationTitleTextColorDark),_cursor.getInt(_cursorIndexOfNotificationTimeTextColorDark),_cursor.getInt(_cursorIndexOfPreviewBackgroundDark),_cursor.getInt(_cursorIndexOfPreviewTextColorDark),_cursor.getInt(_cursorIndexOfCommonIconTintDark),_cursor.getInt(_cursorIndexOfCloseIconTintDark),_cursor.getInt(_cursorIndexOfActionTextColorDark),_cursor.getInt(_cursorIndexOfReplyBackgroundDark),_cursor.getInt(_cursorIndexOfReplyHintTextColorDark),_cursor.getInt(_cursorIndexOfClearIconTintDark),_cursor.getInt(_cursorIndexOfAppIconBackgroundDark),_cursor.getInt(_cursorIndexOfSendBackgroundDark),_cursor.getInt(_cursorIndexOfBubbleBackgroundDark),_cursor.getInt(_cursorIndexOfBubbleTextColorDark));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement is released in finalize below, for the
          // same reason as in observeActive.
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
   * One-shot suspending lookup that hands the continuation the row with this id, or null.
   */
  @Override
  public Object getById(final long id, Continuation<? super ColorConfig> continuation) {
    final String _sql = "SELECT * FROM color_config WHERE id = ? LIMIT 1";
    // The id is bound before execute is called, so the value is fixed into the statement at call
    // time rather than when the Callable runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The false argument means a single SELECT runs without a transaction; Room only moves it off
    // the caller's thread.
    return CoroutinesRoom.execute(database, false, new Callable<ColorConfig>() {
      @Override
      public ColorConfig call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Resolving all 44 indexes by name keeps the mapping independent of the column order
          // that SELECT * produces.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfIncomingBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingBackground");
          final int _cursorIndexOfOutgoingBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingBackground");
          final int _cursorIndexOfIncomingTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingTextColor");
          final int _cursorIndexOfOutgoingTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingTextColor");
          final int _cursorIndexOfContainerBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "containerBackground");
          final int _cursorIndexOfApplicationNameTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationNameTextColor");
          final int _cursorIndexOfNotificationTitleTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitleTextColor");
          final int _cursorIndexOfNotificationTimeTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTimeTextColor");
          final int _cursorIndexOfPreviewBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "previewBackground");
          final int _cursorIndexOfPreviewTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "previewTextColor");
          final int _cursorIndexOfCommonIconTint = CursorUtil.getColumnIndexOrThrow(_cursor, "commonIconTint");
          final int _cursorIndexOfCloseIconTint = CursorUtil.getColumnIndexOrThrow(_cursor, "closeIconTint");
          final int _cursorIndexOfActionTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTextColor");
          final int _cursorIndexOfReplyBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBackground");
          final int _cursorIndexOfReplyHintTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "replyHintTextColor");
          final int _cursorIndexOfClearIconTint = CursorUtil.getColumnIndexOrThrow(_cursor, "clearIconTint");
          final int _cursorIndexOfAppIconBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "appIconBackground");
          final int _cursorIndexOfSendBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "sendBackground");
          final int _cursorIndexOfBubbleBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleBackground");
          final int _cursorIndexOfBubbleTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleTextColor");
          final int _cursorIndexOfIncomingBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingBackgroundDark");
          final int _cursorIndexOfOutgoingBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingBackgroundDark");
          final int _cursorIndexOfIncomingTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingTextColorDark");
          final int _cursorIndexOfOutgoingTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingTextColorDark");
          final int _cursorIndexOfContainerBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "containerBackgroundDark");
          final int _cursorIndexOfApplicationNameTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationNameTextColorDark");
          final int _cursorIndexOfNotificationTitleTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitleTextColorDark");
          final int _cursorIndexOfNotificationTimeTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTimeTextColorDark");
          final int _cursorIndexOfPreviewBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "previewBackgroundDark");
          final int _cursorIndexOfPreviewTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "previewTextColorDark");
          final int _cursorIndexOfCommonIconTintDark = CursorUtil.getColumnIndexOrThrow(_cursor, "commonIconTintDark");
          final int _cursorIndexOfCloseIconTintDark = CursorUtil.getColumnIndexOrThrow(_cursor, "closeIconTintDark");
          final int _cursorIndexOfActionTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTextColorDark");
          final int _cursorIndexOfReplyBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBackgroundDark");
          final int _cursorIndexOfReplyHintTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "replyHintTextColorDark");
          final int _cursorIndexOfClearIconTintDark = CursorUtil.getColumnIndexOrThrow(_cursor, "clearIconTintDark");
          final int _cursorIndexOfAppIconBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "appIconBackgroundDark");
          final int _cursorIndexOfSendBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "sendBackgroundDark");
          final int _cursorIndexOfBubbleBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleBackgroundDark");
          final int _cursorIndexOfBubbleTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleTextColorDark");
          final ColorConfig _result;
          // An id with no matching row yields null rather than an exception.
          if (_cursor.moveToFirst()) {
            _result = new ColorConfig(_cursor.getLong(_cursorIndexOfId),_cursor.getString(_cursorIndexOfName),_cursor.getInt(_cursorIndexOfState),_cursor.getLong(_cursorIndexOfLastUpdateTime),_cursor.getInt(_cursorIndexOfIncomingBackground),_cursor.getInt(_cursorIndexOfOutgoingBackground),_cursor.getInt(_cursorIndexOfIncomingTextColor),_cursor.getInt(_cursorIndexOfOutgoingTextColor),_cursor.getInt(_cursorIndexOfContainerBackground),_cursor.getInt(_cursorIndexOfApplicationNameTextColor),_cursor.getInt(_cursorIndexOfNotificationTitleTextColor),_cursor.getInt(_cursorIndexOfNotificationTimeTextColor),_cursor.getInt(_cursorIndexOfPreviewBackground),_cursor.getInt(_cursorIndexOfPreviewTextColor),_cursor.getInt(_cursorIndexOfCommonIconTint),_cursor.getInt(_cursorIndexOfCloseIconTint),_cursor.getInt(_cursorIndexOfActionTextColor),_cursor.getInt(_cursorIndexOfReplyBackground),_cursor.getInt(_cursorIndexOfReplyHintTextColor),_cursor.getInt(_cursorIndexOfClearIconTint),_cursor.getInt(_cursorIndexOfAppIconBackground),_cursor.getInt(_cursorIndexOfSendBackground),_cursor.getInt(_cursorIndexOfBubbleBackground),_cursor.getInt(_cursorIndexOfBubbleTextColor),_cursor.getInt(_cursorIndexOfIncomingBackgroundDark),_cursor.getInt(_cursorIndexOfOutgoingBackgroundDark),_cursor.getInt(_cursorIndexOfIncomingTextColorDark),_cursor.getInt(_cursorIndexOfOutgoingTextColorDark),_cursor.getInt(_cursorIndexOfContainerBackgroundDark),_cursor.getInt(_cursorIndexOfApplicationNameTextColorDark),_cursor.getInt(_cursorIndexOfNotificationTitleTextColorDark),_cursor.getInt(_cursorIndexOfNotificationTimeTextColorDark),_cursor.getInt(_cursorIndexOfPreviewBackgroundDark),_cursor.getInt(_cursorIndexOfPreviewTextColorDark),_cursor.getInt(_cursorIndexOfCommonIconTintDark),_cursor.getInt(_cursorIndexOfCloseIconTintDark),_cursor.getInt(_cursorIndexOfActionTextColorDark),_cursor.getInt(_cursorIndexOfReplyBackgroundDark),_cursor.getInt(_cursorIndexOfReplyHintTextColorDark),_cursor.getInt(_cursorIndexOfClearIconTintDark),_cursor.getInt(_cursorIndexOfAppIconBackgroundDark),_cursor.getInt(_cursorIndexOfSendBackgroundDark),_cursor.getInt(_cursorIndexOfBubbleBackgroundDark),_cursor.getInt(_cursorIndexOfBubbleTextColorDark));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement belongs to this one call, so it is released right after the cursor,
          // unlike the LiveData queries that keep theirs.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Reads the same state = 1 row as observeActive, but only once and without observing later
   * writes; it returns null when no row is active.
   */
  @Override
  public Object getActive(Continuation<? super ColorConfig> continuation) {
    final String _sql = "SELECT * FROM color_config WHERE state = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(database, false, new Callable<ColorConfig>() {
      @Override
      public ColorConfig call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Indexes are looked up fresh on each call, since nothing is cached between one-shot
          // lookups.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfIncomingBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingBackground");
          final int _cursorIndexOfOutgoingBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingBackground");
          final int _cursorIndexOfIncomingTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingTextColor");
          final int _cursorIndexOfOutgoingTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingTextColor");
          final int _cursorIndexOfContainerBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "containerBackground");
          final int _cursorIndexOfApplicationNameTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationNameTextColor");
          final int _cursorIndexOfNotificationTitleTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitleTextColor");
          final int _cursorIndexOfNotificationTimeTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTimeTextColor");
          final int _cursorIndexOfPreviewBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "previewBackground");
          final int _cursorIndexOfPreviewTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "previewTextColor");
          final int _cursorIndexOfCommonIconTint = CursorUtil.getColumnIndexOrThrow(_cursor, "commonIconTint");
          final int _cursorIndexOfCloseIconTint = CursorUtil.getColumnIndexOrThrow(_cursor, "closeIconTint");
          final int _cursorIndexOfActionTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTextColor");
          final int _cursorIndexOfReplyBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBackground");
          final int _cursorIndexOfReplyHintTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "replyHintTextColor");
          final int _cursorIndexOfClearIconTint = CursorUtil.getColumnIndexOrThrow(_cursor, "clearIconTint");
          final int _cursorIndexOfAppIconBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "appIconBackground");
          final int _cursorIndexOfSendBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "sendBackground");
          final int _cursorIndexOfBubbleBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleBackground");
          final int _cursorIndexOfBubbleTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleTextColor");
          final int _cursorIndexOfIncomingBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingBackgroundDark");
          final int _cursorIndexOfOutgoingBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingBackgroundDark");
          final int _cursorIndexOfIncomingTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingTextColorDark");
          final int _cursorIndexOfOutgoingTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingTextColorDark");
          final int _cursorIndexOfContainerBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "containerBackgroundDark");
          final int _cursorIndexOfApplicationNameTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationNameTextColorDark");
          final int _cursorIndexOfNotificationTitleTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitleTextColorDark");
          final int _cursorIndexOfNotificationTimeTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTimeTextColorDark");
          final int _cursorIndexOfPreviewBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "previewBackgroundDark");
          final int _cursorIndexOfPreviewTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "previewTextColorDark");
          final int _cursorIndexOfCommonIconTintDark = CursorUtil.getColumnIndexOrThrow(_cursor, "commonIconTintDark");
          final int _cursorIndexOfCloseIconTintDark = CursorUtil.getColumnIndexOrThrow(_cursor, "closeIconTintDark");
          final int _cursorIndexOfActionTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTextColorDark");
          final int _cursorIndexOfReplyBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBackgroundDark");
          final int _cursorIndexOfReplyHintTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "replyHintTextColorDark");
          final int _cursorIndexOfClearIconTintDark = CursorUtil.getColumnIndexOrThrow(_cursor, "clearIconTintDark");
          final int _cursorIndexOfAppIconBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "appIconBackgroundDark");
          final int _cursorIndexOfSendBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "sendBackgroundDark");
          final int _cursorIndexOfBubbleBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleBackgroundDark");
          final int _cursorIndexOfBubbleTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleTextColorDark");
          final ColorConfig _result;
          if (_cursor.moveToFirst()) {
            _result = new ColorConfig(_cursor.getLong(_cursorIndexOfId),_cursor.getString(_cursorIndexOfName),_cursor.getInt(_cursorIndexOfState),_cursor.getLong(_cursorIndexOfLastUpdateTime),_cursor.getInt(_cursorIndexOfIncomingBackground),_cursor.getInt(_cursorIndexOfOutgoingBackground),_cursor.getInt(_cursorIndexOfIncomingTextColor),_cursor.getInt(_cursorIndexOfOutgoingTextColor),_cursor.getInt(_cursorIndexOfContainerBackground),_cursor.getInt(_cursorIndexOfApplicationNameTextColor),_cursor.getInt(_cursorIndexOfNotificationTitleTextColor),_cursor.getInt(_cursorIndexOfNotificationTimeTextColor),_cursor.getInt(_cursorIndexOfPreviewBackground),_cursor.getInt(_cursorIndexOfPreviewTextColor),_cursor.getInt(_cursorIndexOfCommonIconTint),_cursor.getInt(_cursorIndexOfCloseIconTint),_cursor.getInt(_cursorIndexOfActionTextColor),_cursor.getInt(_cursorIndexOfReplyBackground),_cursor.getInt(_cursorIndexOfReplyHintTextColor),_cursor.getInt(_cursorIndexOfClearIconTint),_cursor.getInt(_cursorIndexOfAppIconBackground),_cursor.getInt(_cursorIndexOfSendBackground),_cursor.getInt(_cursorIndexOfBubbleBackground),_cursor.getInt(_cursorIndexOfBubbleTextColor),_cursor.getInt(_cursorIndexOfIncomingBackgroundDark),_cursor.getInt(_cursorIndexOfOutgoingBackgroundDark),_cursor.getInt(_cursorIndexOfIncomingTextColorDark),_cursor.getInt(_cursorIndexOfOutgoingTextColorDark),_cursor.getInt(_cursorIndexOfContainerBackgroundDark),_cursor.getInt(_cursorIndexOfApplicationNameTextColorDark),_cursor.getInt(_cursorIndexOfNotificationTitleTextColorDark),_cursor.getInt(_cursorIndexOfNotificationTimeTextColorDark),_cursor.getInt(_cursorIndexOfPreviewBackgroundDark),_cursor.getInt(_cursorIndexOfPreviewTextColorDark),_cursor.getInt(_cursorIndexOfCommonIconTintDark),_cursor.getInt(_cursorIndexOfCloseIconTintDark),_cursor.getInt(_cursorIndexOfActionTextColorDark),_cursor.getInt(_cursorIndexOfReplyBackgroundDark),_cursor.getInt(_cursorIndexOfReplyHintTextColorDark),_cursor.getInt(_cursorIndexOfClearIconTintDark),_cursor.getInt(_cursorIndexOfAppIconBackgroundDark),_cursor.getInt(_cursorIndexOfSendBackgroundDark),_cursor.getInt(_cursorIndexOfBubbleBackgroundDark),_cursor.getInt(_cursorIndexOfBubbleTextColorDark));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally so the pooled statement is returned even if mapping throws.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Finds a row that carries the given name under a different id; a non-null result means another
   * row already holds that name.
   */
  @Override
  public Object getByNameExcludingId(final long id, final String name, Continuation<? super ColorConfig> continuation) {
    // There is no LIMIT, so several rows can match, and only the first row the cursor returns is
    // mapped. With rows (1, "Blue") and (2, "Blue"), id 1 with name "Blue" returns row 2, and id 2
    // returns row 1.
    final String _sql = "SELECT * FROM color_config WHERE id != ? AND name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    // A null name is bound as SQL NULL, and name = NULL is never true in SQL. A null argument
    // therefore yields null even when rows with a NULL name exist.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    return CoroutinesRoom.execute(database, false, new Callable<ColorConfig>() {
      @Override
      public ColorConfig call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
          final int _cursorIndexOfIncomingBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingBackground");
          final int _cursorIndexOfOutgoingBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingBackground");
          final int _cursorIndexOfIncomingTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingTextColor");
          final int _cursorIndexOfOutgoingTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingTextColor");
          final int _cursorIndexOfContainerBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "containerBackground");
          final int _cursorIndexOfApplicationNameTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationNameTextColor");
          final int _cursorIndexOfNotificationTitleTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitleTextColor");
          final int _cursorIndexOfNotificationTimeTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTimeTextColor");
          final int _cursorIndexOfPreviewBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "previewBackground");
          final int _cursorIndexOfPreviewTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "previewTextColor");
          final int _cursorIndexOfCommonIconTint = CursorUtil.getColumnIndexOrThrow(_cursor, "commonIconTint");
          final int _cursorIndexOfCloseIconTint = CursorUtil.getColumnIndexOrThrow(_cursor, "closeIconTint");
          final int _cursorIndexOfActionTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTextColor");
          final int _cursorIndexOfReplyBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBackground");
          final int _cursorIndexOfReplyHintTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "replyHintTextColor");
          final int _cursorIndexOfClearIconTint = CursorUtil.getColumnIndexOrThrow(_cursor, "clearIconTint");
          final int _cursorIndexOfAppIconBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "appIconBackground");
          final int _cursorIndexOfSendBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "sendBackground");
          final int _cursorIndexOfBubbleBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleBackground");
          final int _cursorIndexOfBubbleTextColor = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleTextColor");
          final int _cursorIndexOfIncomingBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingBackgroundDark");
          final int _cursorIndexOfOutgoingBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingBackgroundDark");
          final int _cursorIndexOfIncomingTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "incomingTextColorDark");
          final int _cursorIndexOfOutgoingTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "outgoingTextColorDark");
          final int _cursorIndexOfContainerBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "containerBackgroundDark");
          final int _cursorIndexOfApplicationNameTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "applicationNameTextColorDark");
          final int _cursorIndexOfNotificationTitleTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitleTextColorDark");
          final int _cursorIndexOfNotificationTimeTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTimeTextColorDark");
          final int _cursorIndexOfPreviewBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "previewBackgroundDark");
          final int _cursorIndexOfPreviewTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "previewTextColorDark");
          final int _cursorIndexOfCommonIconTintDark = CursorUtil.getColumnIndexOrThrow(_cursor, "commonIconTintDark");
          final int _cursorIndexOfCloseIconTintDark = CursorUtil.getColumnIndexOrThrow(_cursor, "closeIconTintDark");
          final int _cursorIndexOfActionTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "actionTextColorDark");
          final int _cursorIndexOfReplyBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "replyBackgroundDark");
          final int _cursorIndexOfReplyHintTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "replyHintTextColorDark");
          final int _cursorIndexOfClearIconTintDark = CursorUtil.getColumnIndexOrThrow(_cursor, "clearIconTintDark");
          final int _cursorIndexOfAppIconBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "appIconBackgroundDark");
          final int _cursorIndexOfSendBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "sendBackgroundDark");
          final int _cursorIndexOfBubbleBackgroundDark = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleBackgroundDark");
          final int _cursorIndexOfBubbleTextColorDark = CursorUtil.getColumnIndexOrThrow(_cursor, "bubbleTextColorDark");
          final ColorConfig _result;
          // Same empty-result rule as the other lookups: no match gives null.
          if (_cursor.moveToFirst()) {
            _result = new ColorConfig(_cursor.getLong(_cursorIndexOfId),_cursor.getString(_cursorIndexOfName),_cursor.getInt(_cursorIndexOfState),_cursor.getLong(_cursorIndexOfLastUpdateTime),_cursor.getInt(_cursorIndexOfIncomingBackground),_cursor.getInt(_cursorIndexOfOutgoingBackground),_cursor.getInt(_cursorIndexOfIncomingTextColor),_cursor.getInt(_cursorIndexOfOutgoingTextColor),_cursor.getInt(_cursorIndexOfContainerBackground),_cursor.getInt(_cursorIndexOfApplicationNameTextColor),_cursor.getInt(_cursorIndexOfNotificationTitleTextColor),_cursor.getInt(_cursorIndexOfNotificationTimeTextColor),_cursor.getInt(_cursorIndexOfPreviewBackground),_cursor.getInt(_cursorIndexOfPreviewTextColor),_cursor.getInt(_cursorIndexOfCommonIconTint),_cursor.getInt(_cursorIndexOfCloseIconTint),_cursor.getInt(_cursorIndexOfActionTextColor),_cursor.getInt(_cursorIndexOfReplyBackground),_cursor.getInt(_cursorIndexOfReplyHintTextColor),_cursor.getInt(_cursorIndexOfClearIconTint),_cursor.getInt(_cursorIndexOfAppIconBackground),_cursor.getInt(_cursorIndexOfSendBackground),_cursor.getInt(_cursorIndexOfBubbleBackground),_cursor.getInt(_cursorIndexOfBubbleTextColor),_cursor.getInt(_cursorIndexOfIncomingBackgroundDark),_cursor.getInt(_cursorIndexOfOutgoingBackgroundDark),_cursor.getInt(_cursorIndexOfIncomingTextColorDark),_cursor.getInt(_cursorIndexOfOutgoingTextColorDark),_cursor.getInt(_cursorIndexOfContainerBackgroundDark),_cursor.getInt(_cursorIndexOfApplicationNameTextColorDark),_cursor.getInt(_cursorIndexOfNotificationTitleTextColorDark),_cursor.getInt(_cursorIndexOfNotificationTimeTextColorDark),_cursor.getInt(_cursorIndexOfPreviewBackgroundDark),_cursor.getInt(_cursorIndexOfPreviewTextColorDark),_cursor.getInt(_cursorIndexOfCommonIconTintDark),_cursor.getInt(_cursorIndexOfCloseIconTintDark),_cursor.getInt(_cursorIndexOfActionTextColorDark),_cursor.getInt(_cursorIndexOfReplyBackgroundDark),_cursor.getInt(_cursorIndexOfReplyHintTextColorDark),_cursor.getInt(_cursorIndexOfClearIconTintDark),_cursor.getInt(_cursorIndexOfAppIconBackgroundDark),_cursor.getInt(_cursorIndexOfSendBackgroundDark),_cursor.getInt(_cursorIndexOfBubbleBackgroundDark),_cursor.getInt(_cursorIndexOfBubbleTextColorDark));
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Suspending write that lowers every active row to state 0, run as a transactional write through
   * execute.
   */
  @Override
  public Object clearActive(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction begins and released in finally
        // after it ends, so it is returned even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearActive.acquire();
        database.beginTransaction();
        try {
          // The count of changed rows is discarded. Zero changed rows, which happens when nothing
          // is active, is not treated as an error.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          __preparedStmtOfClearActive.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Suspending delete keyed on the object's id. The Unit result carries no count, so the caller
   * cannot tell whether a row was removed.
   */
  @Override
  public Object delete(final ColorConfig colorConfig, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // handle binds the id into the DELETE and runs it inside this transaction. An id with no
          // row simply changes nothing.
          __deletionAdapterOfColorConfig.handle(colorConfig);
          // Reached only if handle did not throw, so a failed delete is rolled back at
          // endTransaction.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Suspending write that sets state 1 on one id without touching any other row.
   */
  @Override
  public Object setActive(final long id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetActive.acquire();
        // Bound after acquire on every call, because the shared statement may still carry the id
        // from an earlier call.
        _stmt.bindLong(1, id);
        database.beginTransaction();
        try {
          // An id that matches no row updates nothing and raises no error, so this method gives no
          // sign of whether a row became active.
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Returned after endTransaction on every path, so later setActive calls can reuse the
          // same UPDATE.
          __preparedStmtOfSetActive.release(_stmt);
        }
      }
    }, continuation);
  }
}
