/*
 * Stores notification records in SQLite through Room and reads them back as DbNotification,
 * NotificationPackage and NotificationSummary objects. Writes use one insertion adapter and a set
 * of fixed-SQL shared statements: each write acquires its statement, binds the arguments, runs it
 * between beginTransaction and endTransaction, and releases it. Most writes return through
 * CoroutinesRoom.execute with a Kotlin Continuation, while deleteByHashKey and deleteOlderThan
 * block the calling thread. One-shot reads bind a pooled RoomSQLiteQuery, map the cursor row by
 * row and release both in finally. Observed reads keep one bound query alive inside a LiveData,
 * Flow or paging factory, which runs it again whenever a listed table changes.
 */
package com.rendara.bubblenotificationq.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.rendara.bubblenotificationq.database.entity.DbNotification;
import com.rendara.bubblenotificationq.database.entity.NotificationPackage;
import com.rendara.bubblenotificationq.database.entity.NotificationSummary;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Every method works on the notification table. observeActiveSummaries also reads
 * notification_status and notification_icon, and getSummariesForPackage also reads
 * notification_icon. Four methods change the status column, each by its own rule:
 * markHashKeyAsShown moves 0 to 2, markHashKeyStatus1 and markPackageStatus1 move any other value
 * to 1, and updateAllStatus sets a value chosen by the caller. observeStatusZeroCount and
 * observeActiveSummaries count rows still at 0, and observeRecentExcludingStatus1 hides rows at 1,
 * so those observers react to the writes above.
 */
public final class PackageInfoDaoImpl implements NotificationDao {
   /**
    * Every adapter, statement, query and observer in this class is bound to this one database. The
    * transactions begun by the write methods and the invalidation tracker behind the LiveData and
    * Flow results both come from it, so a committed write made through this class makes the
    * observers created here run their queries again.
    */
   private final RoomDatabase database;

   /**
    * Kept for insert(), the only method here that writes whole DbNotification rows.
    * insertAndReturnId acquires the adapter's own compiled statement, calls bind() below with the
    * entity, executes the INSERT and releases the statement, so insert() does not need an acquire
    * or release of its own.
    */
   private final EntityInsertionAdapter<DbNotification> insertionAdapter;

   /**
    * Each SharedSQLiteStatement field carries one fixed SQL text from its createQuery(). It is built once in the constructor and
    * shared by every call, so only the ? placeholders vary between calls.
    */
   private final SharedSQLiteStatement markHashKeyAsShownStatement;

   /**
    * Holds an UPDATE whose SET value and WHERE status != filter are both placeholders.
    * updateAllStatus fills both with the same number, so rows already at that status are skipped
    * and only the other rows are rewritten.
    */
   private final SharedSQLiteStatement updateStatusStatement;

   /**
    * Holds the delete by packageName used by deleteByPackage. Its one placeholder takes the
    * package name, or NULL when the argument is null.
    */
   private final SharedSQLiteStatement deletePackageStatement;

   /**
    * Holds the update that sets status 1 for one packageName, used by markPackageStatus1. The
    * status != 1 filter keeps rows that are already at 1 out of the write.
    */
   private final SharedSQLiteStatement packageStatus1Statement;

   /**
    * Uses the same rule as packageStatus1Statement, but selects rows by hashKey.
    * markHashKeyStatus1 uses it.
    */
   private final SharedSQLiteStatement hashKeyStatus1Statement;

   /**
    * Holds the delete by hashKey used by the blocking deleteByHashKey, so it is acquired on
    * whatever thread the caller uses.
    */
   private final SharedSQLiteStatement deleteHashKeyStatement;

   /**
    * Holds the delete by timestamp cutoff used by the blocking deleteOlderThan. The comparison is
    * strict, so a row stamped exactly at the cutoff is kept.
    */
   private final SharedSQLiteStatement deleteOlderStatement;

   /**
    * Holds the delete of a single row by its id column, used by deleteById.
    */
   private final SharedSQLiteStatement deleteIdStatement;

   /**
    * Holds the unconditional delete used by deleteAll. It has no placeholders, so nothing is bound
    * before it runs.
    */
   private final SharedSQLiteStatement deleteAllStatement;

   /**
    * Only SQL texts and binding code are defined here; each method obtains its statement later
    * through acquire(). Every field above is final and set once in this constructor, so the same
    * statement objects serve all later calls on this instance.
    */
   public PackageInfoDaoImpl(final RoomDatabase database) {
      this.database = database;
      // The anonymous EntityInsertionAdapter pairs the INSERT text with bind(). Room compiles the
      // text returned by createQuery() and calls bind() for each entity it inserts.
      this.insertionAdapter = new EntityInsertionAdapter<DbNotification>(database) {
         @Override
         public String createQuery() {
            // nullif(?, 0) turns a databaseId of 0 into NULL before it reaches the id column. An
            // entity whose id is still 0 is therefore inserted without an id of its own, and when
            // id is the rowid column SQLite picks the value. Any non-zero id is stored as given.
            // OR IGNORE means a row that breaks a uniqueness, primary key or not-null rule is
            // silently dropped instead of failing the whole call. The 40 names in the column list
            // and the 40 placeholders must stay in the same order as the bind positions in bind().
            return "INSERT OR IGNORE INTO `notification` (`id`,`nid`,`title`,`text`,`packageName`,`hashKey`,`postTime`,`isGroup`,`tag`,`status`,`key`,`groupKey`,`overrideGroupKey`,`uid`,`opPkg`,`channelId`,`when`,`number`,`tickerText`,`flags`,`color`,`visibility`,`category`,`sortKey`,`shortcutId`,`settingsText`,`groupAlertBehavior`,`badgeIcon`,`conversationTitle`,`subText`,`template`,`selfDisplayName`,`showWhen`,`infoText`,`isGroupConversation`,`sender`,`message`,`messageCode`,`timestamp`,`selfMessage`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         // bind() must bind exactly the 40 positions named in createQuery(). A position left unbound or a
         // shifted index would store values under the wrong column.
         @Override
         public void bind(final SupportSQLiteStatement supportSQLiteStatement, final DbNotification dbNotification) {
            // Bind positions 1 to 40 follow the column list in createQuery() one to one: 1 is id, 2 is nid,
            // 3 is title, and so on up to 40 for selfMessage. Inserting a column anywhere but the
            // end shifts every later position, and all binds after it must be renumbered. For
            // example, with databaseId 0 the nullif in position 1 stores NULL. With databaseId 57,
            // 57 is stored, and if row 57 already exists the insert is ignored rather than
            // overwriting it.
            supportSQLiteStatement.bindLong(1, dbNotification.getDatabaseId());
            // getNotificationId is bound with bindLong. An int widens to long and keeps its sign,
            // so a notification id of -5 is stored as -5 and read back by getInt as -5.
            supportSQLiteStatement.bindLong(2, dbNotification.getNotificationId());
            // Every nullable text column follows this pattern: a null getter result goes to
            // bindNull and any other value goes to bindString. A NULL in one of these columns
            // therefore stands for a null field, while an empty string is stored as an empty
            // string.
            if (dbNotification.getTitle() == null) {
               supportSQLiteStatement.bindNull(3);
            } else {
               supportSQLiteStatement.bindString(3, dbNotification.getTitle());
            }

            if (dbNotification.getText() == null) {
               supportSQLiteStatement.bindNull(4);
            } else {
               supportSQLiteStatement.bindString(4, dbNotification.getText());
            }

            if (dbNotification.getPackageName() == null) {
               supportSQLiteStatement.bindNull(5);
            } else {
               supportSQLiteStatement.bindString(5, dbNotification.getPackageName());
            }

            if (dbNotification.getHashKey() == null) {
               supportSQLiteStatement.bindNull(6);
            } else {
               supportSQLiteStatement.bindString(6, dbNotification.getHashKey());
            }

            // postTime and the other long fields (whenTime, timestamp) are bound unchanged with no
            // unit conversion, and the readers take them back with getLong.
            supportSQLiteStatement.bindLong(7, dbNotification.getPostTime());
            // Booleans are stored as 1 or 0. The readers rebuild them with getInt(...) != 0, so a
            // row holding 2 in one of these columns would also read back as true.
            supportSQLiteStatement.bindLong(8, dbNotification.isGroup() ? 1L : 0L);
            if (dbNotification.getTag() == null) {
               supportSQLiteStatement.bindNull(9);
            } else {
               supportSQLiteStatement.bindString(9, dbNotification.getTag());
            }

            // status is stored as its int value. The status statements in the constructor compare
            // it directly against 0, 1 and 2, so the values callers put in the entity decide which
            // of those updates touch the row later.
            supportSQLiteStatement.bindLong(10, (long)dbNotification.getStatus());
            if (dbNotification.getKey() == null) {
               supportSQLiteStatement.bindNull(11);
            } else {
               supportSQLiteStatement.bindString(11, dbNotification.getKey());
            }

            if (dbNotification.getGroupKey() == null) {
               supportSQLiteStatement.bindNull(12);
            } else {
               supportSQLiteStatement.bindString(12, dbNotification.getGroupKey());
            }

            if (dbNotification.getOverrideGroupKey() == null) {
               supportSQLiteStatement.bindNull(13);
            } else {
               supportSQLiteStatement.bindString(13, dbNotification.getOverrideGroupKey());
            }

            // uid is bound as a widened int, like nid and the other int fields.
            supportSQLiteStatement.bindLong(14, (long)dbNotification.getUid());
            if (dbNotification.getOpPkg() == null) {
               supportSQLiteStatement.bindNull(15);
            } else {
               supportSQLiteStatement.bindString(15, dbNotification.getOpPkg());
            }

            if (dbNotification.getChannelId() == null) {
               supportSQLiteStatement.bindNull(16);
            } else {
               supportSQLiteStatement.bindString(16, dbNotification.getChannelId());
            }

            // getWhenTime fills the column named when, which is also an SQL keyword. The backticks
            // around each name in the column list let such a name be used as a column.
            supportSQLiteStatement.bindLong(17, dbNotification.getWhenTime());
            supportSQLiteStatement.bindLong(18, (long)dbNotification.getNumber());
            if (dbNotification.getTickerText() == null) {
               supportSQLiteStatement.bindNull(19);
            } else {
               supportSQLiteStatement.bindString(19, dbNotification.getTickerText());
            }

            // flags, color and visibility are widened ints. A color of -1, with all bits set, is
            // stored as -1, and getInt in the readers gives back the same -1.
            supportSQLiteStatement.bindLong(20, (long)dbNotification.getFlags());
            supportSQLiteStatement.bindLong(21, (long)dbNotification.getColor());
            supportSQLiteStatement.bindLong(22, (long)dbNotification.getVisibility());
            if (dbNotification.getCategory() == null) {
               supportSQLiteStatement.bindNull(23);
            } else {
               supportSQLiteStatement.bindString(23, dbNotification.getCategory());
            }

            if (dbNotification.getSortKey() == null) {
               supportSQLiteStatement.bindNull(24);
            } else {
               supportSQLiteStatement.bindString(24, dbNotification.getSortKey());
            }

            if (dbNotification.getShortcutId() == null) {
               supportSQLiteStatement.bindNull(25);
            } else {
               supportSQLiteStatement.bindString(25, dbNotification.getShortcutId());
            }

            if (dbNotification.getSettingsText() == null) {
               supportSQLiteStatement.bindNull(26);
            } else {
               supportSQLiteStatement.bindString(26, dbNotification.getSettingsText());
            }

            // groupAlertBehavior and badgeIcon are stored as plain ints. No query in this class
            // filters or sorts on them.
            supportSQLiteStatement.bindLong(27, (long)dbNotification.getGroupAlertBehavior());
            supportSQLiteStatement.bindLong(28, (long)dbNotification.getBadgeIcon());
            if (dbNotification.getConversationTitle() == null) {
               supportSQLiteStatement.bindNull(29);
            } else {
               supportSQLiteStatement.bindString(29, dbNotification.getConversationTitle());
            }

            if (dbNotification.getSubText() == null) {
               supportSQLiteStatement.bindNull(30);
            } else {
               supportSQLiteStatement.bindString(30, dbNotification.getSubText());
            }

            if (dbNotification.getTemplate() == null) {
               supportSQLiteStatement.bindNull(31);
            } else {
               supportSQLiteStatement.bindString(31, dbNotification.getTemplate());
            }

            if (dbNotification.getSelfDisplayName() == null) {
               supportSQLiteStatement.bindNull(32);
            } else {
               supportSQLiteStatement.bindString(32, dbNotification.getSelfDisplayName());
            }

            // showWhen uses the same 1/0 encoding as isGroup.
            supportSQLiteStatement.bindLong(33, dbNotification.getShowWhen() ? 1L : 0L);
            if (dbNotification.getInfoText() == null) {
               supportSQLiteStatement.bindNull(34);
            } else {
               supportSQLiteStatement.bindString(34, dbNotification.getInfoText());
            }

            supportSQLiteStatement.bindLong(35, dbNotification.isGroupConversation() ? 1L : 0L);
            if (dbNotification.getSender() == null) {
               supportSQLiteStatement.bindNull(36);
            } else {
               supportSQLiteStatement.bindString(36, dbNotification.getSender());
            }

            if (dbNotification.getMessage() == null) {
               supportSQLiteStatement.bindNull(37);
            } else {
               supportSQLiteStatement.bindString(37, dbNotification.getMessage());
            }

            // messageCode is the int that hasMessageSince matches exactly, together with
            // packageName and a lower bound on timestamp.
            supportSQLiteStatement.bindLong(38, (long)dbNotification.getMessageCode());
            // timestamp, not postTime, is the column that every ORDER BY in this class sorts on.
            // deleteOlderThan and hasMessageSince also compare against it, so it decides which
            // rows count as latest and which count as old.
            supportSQLiteStatement.bindLong(39, dbNotification.getTimestamp());
            supportSQLiteStatement.bindLong(40, dbNotification.getSelfMessage() ? 1L : 0L);
         }
      };
      // The delete and update adapters are created but never kept.
      new EntityDeletionOrUpdateAdapter<DbNotification>(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM `notification` WHERE `id` = ?";
         }

         @Override
         public void bind(final SupportSQLiteStatement supportSQLiteStatement, final DbNotification dbNotification) {
            supportSQLiteStatement.bindLong(1, dbNotification.getDatabaseId());
         }
      };
      new EntityDeletionOrUpdateAdapter<DbNotification>(database) {
         @Override
         public String createQuery() {
            // The update text has 41 placeholders: 40 for the SET list, in the same order as the
            // INSERT, and one for the WHERE id. OR ABORT makes a constraint failure back out this
            // statement and raise an error instead of skipping the row.
            return "UPDATE OR ABORT `notification` SET `id` = ?,`nid` = ?,`title` = ?,`text` = ?,`packageName` = ?,`hashKey` = ?,`postTime` = ?,`isGroup` = ?,`tag` = ?,`status` = ?,`key` = ?,`groupKey` = ?,`overrideGroupKey` = ?,`uid` = ?,`opPkg` = ?,`channelId` = ?,`when` = ?,`number` = ?,`tickerText` = ?,`flags` = ?,`color` = ?,`visibility` = ?,`category` = ?,`sortKey` = ?,`shortcutId` = ?,`settingsText` = ?,`groupAlertBehavior` = ?,`badgeIcon` = ?,`conversationTitle` = ?,`subText` = ?,`template` = ?,`selfDisplayName` = ?,`showWhen` = ?,`infoText` = ?,`isGroupConversation` = ?,`sender` = ?,`message` = ?,`messageCode` = ?,`timestamp` = ?,`selfMessage` = ? WHERE `id` = ?";
         }

         @Override
         public void bind(final SupportSQLiteStatement supportSQLiteStatement, final DbNotification dbNotification) {
            supportSQLiteStatement.bindLong(1, dbNotification.getDatabaseId());
            supportSQLiteStatement.bindLong(2, dbNotification.getNotificationId());
            if (dbNotification.getTitle() == null) {
               supportSQLiteStatement.bindNull(3);
            } else {
               supportSQLiteStatement.bindString(3, dbNotification.getTitle());
            }

            if (dbNotification.getText() == null) {
               supportSQLiteStatement.bindNull(4);
            } else {
               supportSQLiteStatement.bindString(4, dbNotification.getText());
            }

            if (dbNotification.getPackageName() == null) {
               supportSQLiteStatement.bindNull(5);
            } else {
               supportSQLiteStatement.bindString(5, dbNotification.getPackageName());
            }

            if (dbNotification.getHashKey() == null) {
               supportSQLiteStatement.bindNull(6);
            } else {
               supportSQLiteStatement.bindString(6, dbNotification.getHashKey());
            }

            supportSQLiteStatement.bindLong(7, dbNotification.getPostTime());
            supportSQLiteStatement.bindLong(8, dbNotification.isGroup() ? 1L : 0L);
            if (dbNotification.getTag() == null) {
               supportSQLiteStatement.bindNull(9);
            } else {
               supportSQLiteStatement.bindString(9, dbNotification.getTag());
            }

            supportSQLiteStatement.bindLong(10, (long)dbNotification.getStatus());
            if (dbNotification.getKey() == null) {
               supportSQLiteStatement.bindNull(11);
            } else {
               supportSQLiteStatement.bindString(11, dbNotification.getKey());
            }

            if (dbNotification.getGroupKey() == null) {
               supportSQLiteStatement.bindNull(12);
            } else {
               supportSQLiteStatement.bindString(12, dbNotification.getGroupKey());
            }

            if (dbNotification.getOverrideGroupKey() == null) {
               supportSQLiteStatement.bindNull(13);
            } else {
               supportSQLiteStatement.bindString(13, dbNotification.getOverrideGroupKey());
            }

            supportSQLiteStatement.bindLong(14, (long)dbNotification.getUid());
            if (dbNotification.getOpPkg() == null) {
               supportSQLiteStatement.bindNull(15);
            } else {
               supportSQLiteStatement.bindString(15, dbNotification.getOpPkg());
            }

            if (dbNotification.getChannelId() == null) {
               supportSQLiteStatement.bindNull(16);
            } else {
               supportSQLiteStatement.bindString(16, dbNotification.getChannelId());
            }

            supportSQLiteStatement.bindLong(17, dbNotification.getWhenTime());
            supportSQLiteStatement.bindLong(18, (long)dbNotification.getNumber());
            if (dbNotification.getTickerText() == null) {
               supportSQLiteStatement.bindNull(19);
            } else {
               supportSQLiteStatement.bindString(19, dbNotification.getTickerText());
            }

            supportSQLiteStatement.bindLong(20, (long)dbNotification.getFlags());
            supportSQLiteStatement.bindLong(21, (long)dbNotification.getColor());
            supportSQLiteStatement.bindLong(22, (long)dbNotification.getVisibility());
            if (dbNotification.getCategory() == null) {
               supportSQLiteStatement.bindNull(23);
            } else {
               supportSQLiteStatement.bindString(23, dbNotification.getCategory());
            }

            if (dbNotification.getSortKey() == null) {
               supportSQLiteStatement.bindNull(24);
            } else {
               supportSQLiteStatement.bindString(24, dbNotification.getSortKey());
            }

            if (dbNotification.getShortcutId() == null) {
               supportSQLiteStatement.bindNull(25);
            } else {
               supportSQLiteStatement.bindString(25, dbNotification.getShortcutId());
            }

            if (dbNotification.getSettingsText() == null) {
               supportSQLiteStatement.bindNull(26);
            } else {
               supportSQLiteStatement.bindString(26, dbNotification.getSettingsText());
            }

            supportSQLiteStatement.bindLong(27, (long)dbNotification.getGroupAlertBehavior());
            supportSQLiteStatement.bindLong(28, (long)dbNotification.getBadgeIcon());
            if (dbNotification.getConversationTitle() == null) {
               supportSQLiteStatement.bindNull(29);
            } else {
               supportSQLiteStatement.bindString(29, dbNotification.getConversationTitle());
            }

            if (dbNotification.getSubText() == null) {
               supportSQLiteStatement.bindNull(30);
            } else {
               supportSQLiteStatement.bindString(30, dbNotification.getSubText());
            }

            if (dbNotification.getTemplate() == null) {
               supportSQLiteStatement.bindNull(31);
            } else {
               supportSQLiteStatement.bindString(31, dbNotification.getTemplate());
            }

            if (dbNotification.getSelfDisplayName() == null) {
               supportSQLiteStatement.bindNull(32);
            } else {
               supportSQLiteStatement.bindString(32, dbNotification.getSelfDisplayName());
            }

            supportSQLiteStatement.bindLong(33, dbNotification.getShowWhen() ? 1L : 0L);
            if (dbNotification.getInfoText() == null) {
               supportSQLiteStatement.bindNull(34);
            } else {
               supportSQLiteStatement.bindString(34, dbNotification.getInfoText());
            }

            supportSQLiteStatement.bindLong(35, dbNotification.isGroupConversation() ? 1L : 0L);
            if (dbNotification.getSender() == null) {
               supportSQLiteStatement.bindNull(36);
            } else {
               supportSQLiteStatement.bindString(36, dbNotification.getSender());
            }

            if (dbNotification.getMessage() == null) {
               supportSQLiteStatement.bindNull(37);
            } else {
               supportSQLiteStatement.bindString(37, dbNotification.getMessage());
            }

            supportSQLiteStatement.bindLong(38, (long)dbNotification.getMessageCode());
            supportSQLiteStatement.bindLong(39, dbNotification.getTimestamp());
            supportSQLiteStatement.bindLong(40, dbNotification.getSelfMessage() ? 1L : 0L);
            // Position 41 fills the WHERE id = ? at the end of the text with the entity's current
            // databaseId. Position 1 writes that same id back, so the row keeps its key.
            supportSQLiteStatement.bindLong(41, dbNotification.getDatabaseId());
         }
      };
      this.updateStatusStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "UPDATE notification SET status = ? WHERE status != ?";
         }
      };
      new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "UPDATE notification SET status = ? WHERE hashKey = ? AND status != ?";
         }
      };
      // Only rows still at status 0 move to 2, and rows at 1 or 2 are left alone, so a second call
      // for the same hashKey changes nothing. For example, statuses 0, 0, 1 under one key become
      // 2, 2, 1.
      this.markHashKeyAsShownStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "UPDATE notification SET status = 2 WHERE hashKey = ? AND status = 0";
         }
      };
      // Sets status 1 on every row of the key that is not already at 1, so rows at 0 and at 2 both
      // end up at 1. For example, statuses 0, 2, 1 become 1, 1, 1.
      this.hashKeyStatus1Statement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "UPDATE notification SET status = 1 WHERE hashKey = ? AND status != 1";
         }
      };
      // Same update as the hashKey one above, but over every row of one package, which can cover
      // many hashKeys.
      this.packageStatus1Statement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "UPDATE notification SET status = 1 WHERE packageName = ? AND status != 1";
         }
      };
      // Removes every row of the package whatever its status. This text does not touch rows in
      // notification_status or notification_icon for those hashKeys.
      this.deletePackageStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM notification WHERE packageName = ?";
         }
      };
      // Removes every row that has this key, across all packages, because packageName is not part
      // of the condition.
      this.deleteHashKeyStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM notification WHERE hashKey = ?";
         }
      };
      // The comparison is strict less-than: with a cutoff of 5000, a row stamped 4999 is deleted
      // and a row stamped 5000 is kept.
      this.deleteOlderStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM notification WHERE timestamp < ?";
         }
      };
      // When no row has the given id, the statement deletes nothing and raises no error.
      this.deleteIdStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM notification WHERE id = ?";
         }
      };
      // WHERE 1 is always true, so every row of the notification table is removed. The table
      // itself and the other tables remain.
      this.deleteAllStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM notification WHERE 1";
         }
      };
   }

   /**
    * The Object result follows the Kotlin suspend convention: it is either Unit, when the work
    * finished without suspending, or a marker meaning the result will arrive later through
    * continuation. If this thread is already in a database transaction, CoroutinesRoom.execute
    * runs the Callable directly; otherwise it uses Room's transaction dispatcher because the
    * second argument is true. That argument only picks the executor and does not open a
    * transaction itself.
    */
   @Override
   public Object markHashKeyAsShown(final String hashKey, final Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            // acquire() returns the shared compiled statement, or a new one when another caller
            // holds it at that moment, so two coroutines can run this method at the same time.
            // Each acquire is paired with a release in finally.
            SupportSQLiteStatement stmt = PackageInfoDaoImpl.this.markHashKeyAsShownStatement.acquire();
            String boundHashKey = hashKey;
            // A null hashKey is bound as NULL. In SQL, hashKey = NULL is never true, so the update
            // then matches no row, not even rows whose hashKey is NULL.
            if (boundHashKey == null) {
               stmt.bindNull(1);
            } else {
               stmt.bindString(1, boundHashKey);
            }

            PackageInfoDaoImpl.this.database.beginTransaction();

            // In every write method the order is beginTransaction(), then the update, then setTransactionSuccessful() inside the try,
            // then endTransaction() and release(stmt) in finally. setTransactionSuccessful() is reached only when executeUpdateDelete
            // returns normally. endTransaction() and release(stmt) run on both the normal and the throwing path.
            // Moving setTransactionSuccessful() into the finally block, or after it, would make it run on the failure
            // path too. Moving release(stmt) out of finally would skip it whenever the update throws.
            try {
               // The changed-row count that executeUpdateDelete returns is not kept, and the
               // method returns Unit whether zero rows or many rows moved.
               stmt.executeUpdateDelete();
               PackageInfoDaoImpl.this.database.setTransactionSuccessful();
               // Unit.INSTANCE is the value the suspending caller receives. Returning it inside
               // try still lets finally end the transaction and release the statement before the
               // value leaves the method.
               return Unit.INSTANCE;
            } finally {
               PackageInfoDaoImpl.this.database.endTransaction();
               PackageInfoDaoImpl.this.markHashKeyAsShownStatement.release(stmt);
            }
         }
      }, continuation);
   }

   /**
    * Blocking read of the newest row whose packageName and title both equal the arguments, or null
    * if there is none. Sorting by timestamp descending and taking LIMIT 1 selects it: with rows
    * stamped 100, 300 and 200, the row at 300 is returned. When timestamps are equal, SQLite
    * decides which of those rows comes back.
    */
   @Override
   public DbNotification getLatestByPackageAndTitle(final String packageName, final String title) {
      // acquire with 2 takes a pooled RoomSQLiteQuery with room for two arguments. release() in
      // finally returns it to the pool, so it must not be used after this method returns.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notification WHERE packageName = ? AND title = ? ORDER BY timestamp DESC LIMIT 1", 2);
      // A null packageName or title is bound as NULL, which no = comparison matches, so a null
      // argument makes the method return null.
      if (packageName == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, packageName);
      }

      if (title == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, title);
      }

      // This is Room's guard against running a blocking query from inside a coroutine-based
      // transaction; it throws instead of running the query there.
      this.database.assertNotSuspendingTransaction();
      // The false argument reads the cursor in place instead of copying it into memory first. The
      // null argument passes no cancellation signal, so the query runs to completion.
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      DbNotification dbNotification;
      try {
         // Columns are found by name, so their order in the table does not matter.
         // getColumnIndexOrThrow throws when a name is missing, so a renamed or dropped column
         // fails here instead of filling the wrong field.
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
         int _cursorIndexOfTitle;
         _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
         int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
         int _cursorIndexOfHashKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hashKey");
         int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "postTime");
         int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
         int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
         int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
         int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
         int _cursorIndexOfGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupKey");
         int _cursorIndexOfOverrideGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideGroupKey");
         int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
         int _cursorIndexOfOpPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "opPkg");
         int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
         int _cursorIndexOfWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "when");
         int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
         int _cursorIndexOfTickerText = CursorUtil.getColumnIndexOrThrow(_cursor, "tickerText");
         int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
         int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
         int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
         int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
         int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
         int _cursorIndexOfShortcutId = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcutId");
         int _cursorIndexOfSettingsText = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsText");
         int _cursorIndexOfGroupAlertBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAlertBehavior");
         int _cursorIndexOfBadgeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeIcon");
         int _cursorIndexOfConversationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationTitle");
         int _cursorIndexOfSubText = CursorUtil.getColumnIndexOrThrow(_cursor, "subText");
         int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
         int _cursorIndexOfSelfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "selfDisplayName");
         int _cursorIndexOfShowWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "showWhen");
         int _cursorIndexOfInfoText = CursorUtil.getColumnIndexOrThrow(_cursor, "infoText");
         int _cursorIndexOfIsGroupConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupConversation");
         int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
         int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
         int _cursorIndexOfMessageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCode");
         int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         int _cursorIndexOfSelfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "selfMessage");
         // moveToFirst returns false on an empty result, which sends the no-match case to the null
         // branch below. LIMIT 1 means there is never a second row to read.
         if (_cursor.moveToFirst()) {
            long _tmpDatabaseId = _cursor.getLong(_cursorIndexOfId);
            int _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            String _tmpText = _cursor.getString(_cursorIndexOfText);
            String _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            String _tmpHashKey = _cursor.getString(_cursorIndexOfHashKey);
            long _tmpPostTime = _cursor.getLong(_cursorIndexOfPostTime);
            // Stored 1/0 values are turned back into booleans with != 0.
            boolean _tmpIsGroup = _cursor.getInt(_cursorIndexOfIsGroup) != 0;
            String _tmpTag = _cursor.getString(_cursorIndexOfTag);
            int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            String _tmpKey = _cursor.getString(_cursorIndexOfKey);
            String _tmpGroupKey = _cursor.getString(_cursorIndexOfGroupKey);
            String _tmpOverrideGroupKey = _cursor.getString(_cursorIndexOfOverrideGroupKey);
            int _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            String _tmpOpPkg = _cursor.getString(_cursorIndexOfOpPkg);
            String _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            long _tmpWhen = _cursor.getLong(_cursorIndexOfWhen);
            int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            String _tmpTickerText = _cursor.getString(_cursorIndexOfTickerText);
            int _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
            int _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            int _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
            String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            String _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
            String _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
            String _tmpSettingsText = _cursor.getString(_cursorIndexOfSettingsText);
            int _tmpGroupAlertBehavior = _cursor.getInt(_cursorIndexOfGroupAlertBehavior);
            int _tmpBadgeIcon = _cursor.getInt(_cursorIndexOfBadgeIcon);
            String _tmpConversationTitle = _cursor.getString(_cursorIndexOfConversationTitle);
            String _tmpSubText = _cursor.getString(_cursorIndexOfSubText);
            String _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
            String _tmpSelfDisplayName = _cursor.getString(_cursorIndexOfSelfDisplayName);
            boolean _tmpShowWhen = _cursor.getInt(_cursorIndexOfShowWhen) != 0;
            String _tmpInfoText = _cursor.getString(_cursorIndexOfInfoText);
            boolean _tmpIsGroupConversation = _cursor.getInt(_cursorIndexOfIsGroupConversation) != 0;
            String _tmpSender = _cursor.getString(_cursorIndexOfSender);
            String _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            int _tmpMessageCode = _cursor.getInt(_cursorIndexOfMessageCode);
            long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            boolean _tmpSelfMessage = _cursor.getInt(_cursorIndexOfSelfMessage) != 0;
            // The 40 values are passed to the DbNotification constructor by position, in the same
            // order as the INSERT column list. Swapping two values of the same type, such as two
            // strings, would still compile and would mix up the fields without any error.
            dbNotification = new DbNotification(_tmpDatabaseId, _tmpNotificationId, _tmpTitle, _tmpText, _tmpPackageName, _tmpHashKey, _tmpPostTime, _tmpIsGroup, _tmpTag, _tmpStatus, _tmpKey, _tmpGroupKey, _tmpOverrideGroupKey, _tmpUid, _tmpOpPkg, _tmpChannelId, _tmpWhen, _tmpNumber, _tmpTickerText, _tmpFlags, _tmpColor, _tmpVisibility, _tmpCategory, _tmpSortKey, _tmpShortcutId, _tmpSettingsText, _tmpGroupAlertBehavior, _tmpBadgeIcon, _tmpConversationTitle, _tmpSubText, _tmpTemplate, _tmpSelfDisplayName, _tmpShowWhen, _tmpInfoText, _tmpIsGroupConversation, _tmpSender, _tmpMessage, _tmpMessageCode, _tmpTimestamp, _tmpSelfMessage);
         } else {
            dbNotification = null;
         }
      } finally {
         // The cursor is closed before the query is released, on both the normal and the throwing
         // path, so an exception while mapping does not leave either one open.
         _cursor.close();
         _statement.release();
      }

      return dbNotification;
   }

   /**
    * Returns one NotificationPackage per distinct packageName, with the number of rows that
    * package has. With three rows for package A and one for B, the list holds (A, 3) and (B, 1).
    * Rows whose packageName is NULL form one group with a null name, and with no ORDER BY the
    * order of the groups is not fixed.
    */
   @Override
   public LiveData<List<NotificationPackage>> getPackageCounts() {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT packageName, count(id) as count FROM notification GROUP BY packageName", 0);
      // createLiveData runs call() when the LiveData becomes active and again after each
      // invalidation of the notification table while it is observed. The false argument means the
      // query is not wrapped in a transaction.
      return this.database.getInvalidationTracker().createLiveData(new String[]{"notification"}, false, new Callable<List<NotificationPackage>>() {
         @Override
         public List<NotificationPackage> call() {
            Cursor _cursor = DBUtil.query(PackageInfoDaoImpl.this.database, _statement, false, null);

            List<NotificationPackage> _result;
            try {
               // Both names come from the SELECT list: packageName directly and count from its AS
               // alias, so this lookup fails if either one is renamed there.
               int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
               int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
               // getCount sizes the list up front. An empty table gives an empty list, not null.
               _result = new ArrayList<>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  String _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                  int _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                  NotificationPackage _item = new NotificationPackage(_tmpPackageName, _tmpCount);
                  _result.add(_item);
               }
            } finally {
               _cursor.close();
            }

            return _result;
         }

         // _statement.release() waits for finalize instead of following each call(). call() runs again
         // every time a listed table changes, and each run reuses the same bound _statement.
         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Blocking read that groups the package's rows by channelId and returns one row for each
    * distinct channel. With SELECT * and GROUP BY, SQLite fills the other columns from one row of
    * each group without saying which row, so a title or timestamp in the result need not come from
    * that channel's newest row. Rows with a NULL channelId form a single group.
    */
   @Override
   public List<DbNotification> getChannelsForPackage(final String packageName) {
      // With one argument, a null package is bound as NULL and the method returns an empty list.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notification WHERE packageName = ? GROUP BY channelId", 1);
      if (packageName == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, packageName);
      }

      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      List _result1;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
         int _cursorIndexOfTitle;
         _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
         int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
         int _cursorIndexOfHashKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hashKey");
         int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "postTime");
         int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
         int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
         int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
         int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
         int _cursorIndexOfGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupKey");
         int _cursorIndexOfOverrideGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideGroupKey");
         int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
         int _cursorIndexOfOpPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "opPkg");
         int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
         int _cursorIndexOfWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "when");
         int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
         int _cursorIndexOfTickerText = CursorUtil.getColumnIndexOrThrow(_cursor, "tickerText");
         int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
         int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
         int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
         int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
         int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
         int _cursorIndexOfShortcutId = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcutId");
         int _cursorIndexOfSettingsText = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsText");
         int _cursorIndexOfGroupAlertBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAlertBehavior");
         int _cursorIndexOfBadgeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeIcon");
         int _cursorIndexOfConversationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationTitle");
         int _cursorIndexOfSubText = CursorUtil.getColumnIndexOrThrow(_cursor, "subText");
         int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
         int _cursorIndexOfSelfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "selfDisplayName");
         int _cursorIndexOfShowWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "showWhen");
         int _cursorIndexOfInfoText = CursorUtil.getColumnIndexOrThrow(_cursor, "infoText");
         int _cursorIndexOfIsGroupConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupConversation");
         int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
         int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
         int _cursorIndexOfMessageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCode");
         int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         int _cursorIndexOfSelfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "selfMessage");
         // The capacity is the number of groups, giving one list entry per distinct channel. When
         // nothing matches, the list is empty.
         List _result = new ArrayList(_cursor.getCount());

         while(_cursor.moveToNext()) {
            long _tmpDatabaseId = _cursor.getLong(_cursorIndexOfId);
            int _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            String _tmpText = _cursor.getString(_cursorIndexOfText);
            String _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            String _tmpHashKey = _cursor.getString(_cursorIndexOfHashKey);
            long _tmpPostTime = _cursor.getLong(_cursorIndexOfPostTime);
            boolean _tmpIsGroup = _cursor.getInt(_cursorIndexOfIsGroup) != 0;
            String _tmpTag = _cursor.getString(_cursorIndexOfTag);
            int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            String _tmpKey = _cursor.getString(_cursorIndexOfKey);
            String _tmpGroupKey = _cursor.getString(_cursorIndexOfGroupKey);
            String _tmpOverrideGroupKey = _cursor.getString(_cursorIndexOfOverrideGroupKey);
            int _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            String _tmpOpPkg = _cursor.getString(_cursorIndexOfOpPkg);
            String _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            long _tmpWhen = _cursor.getLong(_cursorIndexOfWhen);
            int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            String _tmpTickerText = _cursor.getString(_cursorIndexOfTickerText);
            int _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
            int _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            int _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
            String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            String _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
            String _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
            String _tmpSettingsText = _cursor.getString(_cursorIndexOfSettingsText);
            int _tmpGroupAlertBehavior = _cursor.getInt(_cursorIndexOfGroupAlertBehavior);
            int _tmpBadgeIcon = _cursor.getInt(_cursorIndexOfBadgeIcon);
            String _tmpConversationTitle = _cursor.getString(_cursorIndexOfConversationTitle);
            String _tmpSubText = _cursor.getString(_cursorIndexOfSubText);
            String _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
            String _tmpSelfDisplayName = _cursor.getString(_cursorIndexOfSelfDisplayName);
            boolean _tmpShowWhen = _cursor.getInt(_cursorIndexOfShowWhen) != 0;
            String _tmpInfoText = _cursor.getString(_cursorIndexOfInfoText);
            boolean _tmpIsGroupConversation = _cursor.getInt(_cursorIndexOfIsGroupConversation) != 0;
            String _tmpSender = _cursor.getString(_cursorIndexOfSender);
            String _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            int _tmpMessageCode = _cursor.getInt(_cursorIndexOfMessageCode);
            long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            boolean _tmpSelfMessage = _cursor.getInt(_cursorIndexOfSelfMessage) != 0;
            DbNotification _item = new DbNotification(_tmpDatabaseId, _tmpNotificationId, _tmpTitle, _tmpText, _tmpPackageName, _tmpHashKey, _tmpPostTime, _tmpIsGroup, _tmpTag, _tmpStatus, _tmpKey, _tmpGroupKey, _tmpOverrideGroupKey, _tmpUid, _tmpOpPkg, _tmpChannelId, _tmpWhen, _tmpNumber, _tmpTickerText, _tmpFlags, _tmpColor, _tmpVisibility, _tmpCategory, _tmpSortKey, _tmpShortcutId, _tmpSettingsText, _tmpGroupAlertBehavior, _tmpBadgeIcon, _tmpConversationTitle, _tmpSubText, _tmpTemplate, _tmpSelfDisplayName, _tmpShowWhen, _tmpInfoText, _tmpIsGroupConversation, _tmpSender, _tmpMessage, _tmpMessageCode, _tmpTimestamp, _tmpSelfMessage);
            _result.add(_item);
         }

         _result1 = (List)_result;
      } finally {
         _cursor.close();
         _statement.release();
      }

      return _result1;
   }

   /**
    * Both placeholders get the same status. With status 1, rows at 0 and 2 are set to 1 and rows
    * already at 1 are skipped, so this table-wide write touches only rows whose value changes.
    */
   @Override
   public Object updateAllStatus(final int status, final Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            SupportSQLiteStatement _stmt = PackageInfoDaoImpl.this.updateStatusStatement.acquire();
            // Position 1 is the new value in SET and position 2 is the filter in WHERE status !=
            // ?. Both come from the one argument, because different values here would set one
            // status while skipping rows that hold another.
            _stmt.bindLong(1, (long)status);
            _stmt.bindLong(2, (long)status);
            PackageInfoDaoImpl.this.database.beginTransaction();

            try {
               _stmt.executeUpdateDelete();
               PackageInfoDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               PackageInfoDaoImpl.this.database.endTransaction();
               PackageInfoDaoImpl.this.updateStatusStatement.release(_stmt);
            }
         }
      }, continuation);
   }

   /**
    * Writes one entity through insertionAdapter on Room's transaction dispatcher. The value from
    * insertAndReturnId is returned to the suspending caller as a boxed Long.
    */
   @Override
   public Object insert(final DbNotification notification, final Continuation<? super Long> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
         @Override
         public Long call() {
            // No statement is acquired in this method: the adapter acquires and releases its own,
            // so only the transaction bracket is needed here.
            PackageInfoDaoImpl.this.database.beginTransaction();

            long rowId;
            try {
               // If insertAndReturnId() throws, setTransactionSuccessful() is skipped and endTransaction() still runs in finally, so no row id is
               // returned from this call.
               rowId = PackageInfoDaoImpl.this.insertionAdapter.insertAndReturnId(notification);
               PackageInfoDaoImpl.this.database.setTransactionSuccessful();
            } finally {
               PackageInfoDaoImpl.this.database.endTransaction();
            }

            // rowId is assigned inside try, so this line is reached only after the insert ran and
            // the transaction was marked successful.
            return rowId;
         }
      }, continuation);
   }

   /**
    * Blocking check for a row with this packageName and messageCode whose timestamp is at or after
    * softCutOff. The bound is inclusive: with softCutOff 1000, a row stamped 1000 counts and one
    * stamped 999 does not. EXISTS stops at the first match, and the CASE turns the result into 1
    * or 0, so the cursor holds exactly one row.
    */
   @Override
   public boolean hasMessageSince(final String packageName, final int messageCode, final long softCutOff) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT CASE WHEN EXISTS (SELECT 1 FROM notification WHERE packageName = ? AND messageCode = ? AND timestamp >= ?) THEN 1 ELSE 0 END", 3);
      if (packageName == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, packageName);
      }

      _statement.bindLong(2, (long)messageCode);
      _statement.bindLong(3, softCutOff);
      this.database.assertNotSuspendingTransaction();
      RoomDatabase db = this.database;
      Cursor _cursor = DBUtil.query(db, _statement, false, null);

      boolean exists;
      try {
         // The CASE query returns one row whether or not a match exists, so the else branch that
         // returns false applies only to an empty cursor.
         if (_cursor.moveToFirst()) {
            boolean found;
            // Column 0 holds the CASE result, and any non-zero value counts as found.
            if (_cursor.getInt(0) != 0) {
               found = true;
            } else {
               found = false;
            }

            exists = found;
         } else {
            exists = false;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return exists;
   }

   /**
    * Suspends like markHashKeyAsShown and runs packageStatus1Statement. Every row of the package
    * that is not at 1 is set to 1, so a package whose rows are at 0, 2 and 1 ends with 1, 1, 1. A
    * null packageName matches nothing.
    */
   @Override
   public Object markPackageStatus1(final String packageName, final Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            SupportSQLiteStatement _stmt = PackageInfoDaoImpl.this.packageStatus1Statement.acquire();
            String boundPackageName = packageName;
            if (boundPackageName == null) {
               _stmt.bindNull(1);
            } else {
               _stmt.bindString(1, boundPackageName);
            }

            PackageInfoDaoImpl.this.database.beginTransaction();

            try {
               _stmt.executeUpdateDelete();
               PackageInfoDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               PackageInfoDaoImpl.this.database.endTransaction();
               PackageInfoDaoImpl.this.packageStatus1Statement.release(_stmt);
            }
         }
      }, continuation);
   }

   /**
    * Empties the notification table through deleteAllStatement. There is nothing to bind, so the
    * statement is acquired and run straight away inside the transaction.
    */
   @Override
   public Object deleteAll(final Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            SupportSQLiteStatement _stmt = PackageInfoDaoImpl.this.deleteAllStatement.acquire();
            PackageInfoDaoImpl.this.database.beginTransaction();

            try {
               _stmt.executeUpdateDelete();
               PackageInfoDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               PackageInfoDaoImpl.this.database.endTransaction();
               PackageInfoDaoImpl.this.deleteAllStatement.release(_stmt);
            }
         }
      }, continuation);
   }

   /**
    * Returns a cold Flow of at most 20 rows for the key, newest first. Equal timestamps are
    * ordered by the larger id first, so two rows stamped 500 with ids 8 and 9 always come out as 9
    * then 8. The Flow emits a new list after each change to the notification table, including
    * changes that do not touch this key.
    */
   @Override
   public Flow<List<DbNotification>> observeRecentByHashKey(final String hashKey) {
      // The limit of 20 is fixed in the SQL text, so callers cannot request more rows;
      // pageByHashKey reads the same key without a cap.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notification WHERE hashKey = ? ORDER BY timestamp DESC, id DESC LIMIT 20", 1);
      if (hashKey == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, hashKey);
      }

      // The false argument means each run is not wrapped in a transaction. The table list names
      // the tables the invalidation tracker watches for this Flow.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"notification"}, new Callable<List<DbNotification>>() {
         @Override
         public List<DbNotification> call() {
            Cursor _cursor = DBUtil.query(PackageInfoDaoImpl.this.database, _statement, false, null);

            List<DbNotification> _result;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
               int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
               int _cursorIndexOfHashKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hashKey");
               int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "postTime");
               int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
               int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
               int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
               int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
               int _cursorIndexOfGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupKey");
               int _cursorIndexOfOverrideGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideGroupKey");
               int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
               int _cursorIndexOfOpPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "opPkg");
               int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
               int _cursorIndexOfWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "when");
               int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
               int _cursorIndexOfTickerText = CursorUtil.getColumnIndexOrThrow(_cursor, "tickerText");
               int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
               int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
               int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
               int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
               int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
               int _cursorIndexOfShortcutId = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcutId");
               int _cursorIndexOfSettingsText = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsText");
               int _cursorIndexOfGroupAlertBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAlertBehavior");
               int _cursorIndexOfBadgeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeIcon");
               int _cursorIndexOfConversationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationTitle");
               int _cursorIndexOfSubText = CursorUtil.getColumnIndexOrThrow(_cursor, "subText");
               int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
               int _cursorIndexOfSelfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "selfDisplayName");
               int _cursorIndexOfShowWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "showWhen");
               int _cursorIndexOfInfoText = CursorUtil.getColumnIndexOrThrow(_cursor, "infoText");
               int _cursorIndexOfIsGroupConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupConversation");
               int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
               int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
               int _cursorIndexOfMessageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCode");
               int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
               int _cursorIndexOfSelfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "selfMessage");
               _result = new ArrayList<>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  long _tmpDatabaseId = _cursor.getLong(_cursorIndexOfId);
                  int _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
                  String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  String _tmpText = _cursor.getString(_cursorIndexOfText);
                  String _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                  String _tmpHashKey = _cursor.getString(_cursorIndexOfHashKey);
                  long _tmpPostTime = _cursor.getLong(_cursorIndexOfPostTime);
                  boolean _tmpIsGroup = _cursor.getInt(_cursorIndexOfIsGroup) != 0;
                  String _tmpTag = _cursor.getString(_cursorIndexOfTag);
                  int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                  String _tmpKey = _cursor.getString(_cursorIndexOfKey);
                  String _tmpGroupKey = _cursor.getString(_cursorIndexOfGroupKey);
                  String _tmpOverrideGroupKey = _cursor.getString(_cursorIndexOfOverrideGroupKey);
                  int _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                  String _tmpOpPkg = _cursor.getString(_cursorIndexOfOpPkg);
                  String _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                  long _tmpWhen = _cursor.getLong(_cursorIndexOfWhen);
                  int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                  String _tmpTickerText = _cursor.getString(_cursorIndexOfTickerText);
                  int _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                  int _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                  int _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
                  String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                  String _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
                  String _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
                  String _tmpSettingsText = _cursor.getString(_cursorIndexOfSettingsText);
                  int _tmpGroupAlertBehavior = _cursor.getInt(_cursorIndexOfGroupAlertBehavior);
                  int _tmpBadgeIcon = _cursor.getInt(_cursorIndexOfBadgeIcon);
                  String _tmpConversationTitle = _cursor.getString(_cursorIndexOfConversationTitle);
                  String _tmpSubText = _cursor.getString(_cursorIndexOfSubText);
                  String _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
                  String _tmpSelfDisplayName = _cursor.getString(_cursorIndexOfSelfDisplayName);
                  boolean _tmpShowWhen = _cursor.getInt(_cursorIndexOfShowWhen) != 0;
                  String _tmpInfoText = _cursor.getString(_cursorIndexOfInfoText);
                  boolean _tmpIsGroupConversation = _cursor.getInt(_cursorIndexOfIsGroupConversation) != 0;
                  String _tmpSender = _cursor.getString(_cursorIndexOfSender);
                  String _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                  int _tmpMessageCode = _cursor.getInt(_cursorIndexOfMessageCode);
                  long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                  boolean _tmpSelfMessage = _cursor.getInt(_cursorIndexOfSelfMessage) != 0;
                  DbNotification _item = new DbNotification(_tmpDatabaseId, _tmpNotificationId, _tmpTitle, _tmpText, _tmpPackageName, _tmpHashKey, _tmpPostTime, _tmpIsGroup, _tmpTag, _tmpStatus, _tmpKey, _tmpGroupKey, _tmpOverrideGroupKey, _tmpUid, _tmpOpPkg, _tmpChannelId, _tmpWhen, _tmpNumber, _tmpTickerText, _tmpFlags, _tmpColor, _tmpVisibility, _tmpCategory, _tmpSortKey, _tmpShortcutId, _tmpSettingsText, _tmpGroupAlertBehavior, _tmpBadgeIcon, _tmpConversationTitle, _tmpSubText, _tmpTemplate, _tmpSelfDisplayName, _tmpShowWhen, _tmpInfoText, _tmpIsGroupConversation, _tmpSender, _tmpMessage, _tmpMessageCode, _tmpTimestamp, _tmpSelfMessage);
                  _result.add(_item);
               }
            } finally {
               _cursor.close();
            }

            return _result;
         }

         // The same as the other observers: the bound _statement must outlive every re-run of
         // call(), so release() is deferred to finalize.
         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * The signature takes packageName first, but hashKey is bound to position 1 and packageName to
    * position 2, matching their order in the SQL; swapping the binds would compare each column
    * with the other argument. LIMIT 1 with no ORDER BY leaves the choice to SQLite when several
    * rows match, and no match returns null.
    */
   @Override
   public DbNotification getByHashKeyAndPackage(final String packageName, final String hashKey) {
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notification WHERE hashKey = ? AND packageName = ? LIMIT 1", 2);
      if (hashKey == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, hashKey);
      }

      if (packageName == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, packageName);
      }

      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      DbNotification dbNotification;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
         int _cursorIndexOfTitle;
         _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
         int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
         int _cursorIndexOfHashKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hashKey");
         int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "postTime");
         int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
         int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
         int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
         int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
         int _cursorIndexOfGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupKey");
         int _cursorIndexOfOverrideGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideGroupKey");
         int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
         int _cursorIndexOfOpPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "opPkg");
         int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
         int _cursorIndexOfWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "when");
         int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
         int _cursorIndexOfTickerText = CursorUtil.getColumnIndexOrThrow(_cursor, "tickerText");
         int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
         int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
         int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
         int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
         int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
         int _cursorIndexOfShortcutId = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcutId");
         int _cursorIndexOfSettingsText = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsText");
         int _cursorIndexOfGroupAlertBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAlertBehavior");
         int _cursorIndexOfBadgeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeIcon");
         int _cursorIndexOfConversationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationTitle");
         int _cursorIndexOfSubText = CursorUtil.getColumnIndexOrThrow(_cursor, "subText");
         int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
         int _cursorIndexOfSelfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "selfDisplayName");
         int _cursorIndexOfShowWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "showWhen");
         int _cursorIndexOfInfoText = CursorUtil.getColumnIndexOrThrow(_cursor, "infoText");
         int _cursorIndexOfIsGroupConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupConversation");
         int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
         int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
         int _cursorIndexOfMessageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCode");
         int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         int _cursorIndexOfSelfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "selfMessage");
         if (_cursor.moveToFirst()) {
            long _tmpDatabaseId = _cursor.getLong(_cursorIndexOfId);
            int _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            String _tmpText = _cursor.getString(_cursorIndexOfText);
            String _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            String _tmpHashKey = _cursor.getString(_cursorIndexOfHashKey);
            long _tmpPostTime = _cursor.getLong(_cursorIndexOfPostTime);
            boolean _tmpIsGroup = _cursor.getInt(_cursorIndexOfIsGroup) != 0;
            String _tmpTag = _cursor.getString(_cursorIndexOfTag);
            int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            String _tmpKey = _cursor.getString(_cursorIndexOfKey);
            String _tmpGroupKey = _cursor.getString(_cursorIndexOfGroupKey);
            String _tmpOverrideGroupKey = _cursor.getString(_cursorIndexOfOverrideGroupKey);
            int _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            String _tmpOpPkg = _cursor.getString(_cursorIndexOfOpPkg);
            String _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            long _tmpWhen = _cursor.getLong(_cursorIndexOfWhen);
            int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            String _tmpTickerText = _cursor.getString(_cursorIndexOfTickerText);
            int _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
            int _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            int _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
            String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            String _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
            String _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
            String _tmpSettingsText = _cursor.getString(_cursorIndexOfSettingsText);
            int _tmpGroupAlertBehavior = _cursor.getInt(_cursorIndexOfGroupAlertBehavior);
            int _tmpBadgeIcon = _cursor.getInt(_cursorIndexOfBadgeIcon);
            String _tmpConversationTitle = _cursor.getString(_cursorIndexOfConversationTitle);
            String _tmpSubText = _cursor.getString(_cursorIndexOfSubText);
            String _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
            String _tmpSelfDisplayName = _cursor.getString(_cursorIndexOfSelfDisplayName);
            boolean _tmpShowWhen = _cursor.getInt(_cursorIndexOfShowWhen) != 0;
            String _tmpInfoText = _cursor.getString(_cursorIndexOfInfoText);
            boolean _tmpIsGroupConversation = _cursor.getInt(_cursorIndexOfIsGroupConversation) != 0;
            String _tmpSender = _cursor.getString(_cursorIndexOfSender);
            String _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            int _tmpMessageCode = _cursor.getInt(_cursorIndexOfMessageCode);
            long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            boolean _tmpSelfMessage = _cursor.getInt(_cursorIndexOfSelfMessage) != 0;
            dbNotification = new DbNotification(_tmpDatabaseId, _tmpNotificationId, _tmpTitle, _tmpText, _tmpPackageName, _tmpHashKey, _tmpPostTime, _tmpIsGroup, _tmpTag, _tmpStatus, _tmpKey, _tmpGroupKey, _tmpOverrideGroupKey, _tmpUid, _tmpOpPkg, _tmpChannelId, _tmpWhen, _tmpNumber, _tmpTickerText, _tmpFlags, _tmpColor, _tmpVisibility, _tmpCategory, _tmpSortKey, _tmpShortcutId, _tmpSettingsText, _tmpGroupAlertBehavior, _tmpBadgeIcon, _tmpConversationTitle, _tmpSubText, _tmpTemplate, _tmpSelfDisplayName, _tmpShowWhen, _tmpInfoText, _tmpIsGroupConversation, _tmpSender, _tmpMessage, _tmpMessageCode, _tmpTimestamp, _tmpSelfMessage);
         } else {
            dbNotification = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return dbNotification;
   }

   /**
    * Deletes the row with the given id on Room's transaction dispatcher. An id that no row has
    * changes nothing and the call completes normally.
    */
   @Override
   public Object deleteById(final long id, final Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            SupportSQLiteStatement _stmt = PackageInfoDaoImpl.this.deleteIdStatement.acquire();
            _stmt.bindLong(1, id);
            PackageInfoDaoImpl.this.database.beginTransaction();

            try {
               _stmt.executeUpdateDelete();
               PackageInfoDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               PackageInfoDaoImpl.this.database.endTransaction();
               PackageInfoDaoImpl.this.deleteIdStatement.release(_stmt);
            }
         }
      }, continuation);
   }

   /**
    * This variant runs its statement directly on the calling thread, unlike the continuation-based
    * deletes above. The beginTransaction(), setTransactionSuccessful(), endTransaction() order and the release(_stmt) call in finally follow the same rule
    * as there.
    */
   @Override
   public void deleteByHashKey(final String hashKey) {
      // This is the same guard as in the blocking reads: it throws instead of starting a write
      // transaction from inside a coroutine-based one.
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.deleteHashKeyStatement.acquire();
      if (hashKey == null) {
         _stmt.bindNull(1);
      } else {
         _stmt.bindString(1, hashKey);
      }

      this.database.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteHashKeyStatement.release(_stmt);
      }

   }

   /**
    * Blocking counterpart of deleteByHashKey that removes rows stamped before time, with its
    * transaction and release steps in the same order. With time 1200, rows stamped 1199 and below
    * are removed and a row stamped 1200 is kept.
    */
   @Override
   public void deleteOlderThan(final long time) {
      this.database.assertNotSuspendingTransaction();
      SupportSQLiteStatement _stmt = this.deleteOlderStatement.acquire();
      // time is bound unchanged and compared with whatever values callers stored in timestamp, so
      // the cutoff must use the same unit as those values.
      _stmt.bindLong(1, time);
      this.database.beginTransaction();

      try {
         _stmt.executeUpdateDelete();
         this.database.setTransactionSuccessful();
      } finally {
         this.database.endTransaction();
         this.deleteOlderStatement.release(_stmt);
      }

   }

   /**
    * Blocking read of the newest row for the key, or null if there is none. It orders by timestamp
    * only and has no id DESC tiebreak, unlike observeRecentByHashKey and pageByHashKey, so when
    * rows share a timestamp the query does not fix which one is returned.
    */
   @Override
   public DbNotification getLatestByHashKey(final String hashKey) {
      // Same SQL as observeLatestByHashKey, but run once on the calling thread and released
      // afterwards.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notification WHERE hashKey = ? ORDER BY timestamp DESC LIMIT 1", 1);
      if (hashKey == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, hashKey);
      }

      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      DbNotification dbNotification;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
         int _cursorIndexOfTitle;
         _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
         int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
         int _cursorIndexOfHashKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hashKey");
         int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "postTime");
         int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
         int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
         int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
         int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
         int _cursorIndexOfGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupKey");
         int _cursorIndexOfOverrideGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideGroupKey");
         int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
         int _cursorIndexOfOpPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "opPkg");
         int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
         int _cursorIndexOfWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "when");
         int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
         int _cursorIndexOfTickerText = CursorUtil.getColumnIndexOrThrow(_cursor, "tickerText");
         int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
         int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
         int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
         int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
         int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
         int _cursorIndexOfShortcutId = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcutId");
         int _cursorIndexOfSettingsText = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsText");
         int _cursorIndexOfGroupAlertBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAlertBehavior");
         int _cursorIndexOfBadgeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeIcon");
         int _cursorIndexOfConversationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationTitle");
         int _cursorIndexOfSubText = CursorUtil.getColumnIndexOrThrow(_cursor, "subText");
         int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
         int _cursorIndexOfSelfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "selfDisplayName");
         int _cursorIndexOfShowWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "showWhen");
         int _cursorIndexOfInfoText = CursorUtil.getColumnIndexOrThrow(_cursor, "infoText");
         int _cursorIndexOfIsGroupConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupConversation");
         int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
         int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
         int _cursorIndexOfMessageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCode");
         int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         int _cursorIndexOfSelfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "selfMessage");
         if (_cursor.moveToFirst()) {
            long _tmpDatabaseId = _cursor.getLong(_cursorIndexOfId);
            int _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            String _tmpText = _cursor.getString(_cursorIndexOfText);
            String _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            String _tmpHashKey = _cursor.getString(_cursorIndexOfHashKey);
            long _tmpPostTime = _cursor.getLong(_cursorIndexOfPostTime);
            boolean _tmpIsGroup = _cursor.getInt(_cursorIndexOfIsGroup) != 0;
            String _tmpTag = _cursor.getString(_cursorIndexOfTag);
            int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            String _tmpKey = _cursor.getString(_cursorIndexOfKey);
            String _tmpGroupKey = _cursor.getString(_cursorIndexOfGroupKey);
            String _tmpOverrideGroupKey = _cursor.getString(_cursorIndexOfOverrideGroupKey);
            int _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            String _tmpOpPkg = _cursor.getString(_cursorIndexOfOpPkg);
            String _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            long _tmpWhen = _cursor.getLong(_cursorIndexOfWhen);
            int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            String _tmpTickerText = _cursor.getString(_cursorIndexOfTickerText);
            int _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
            int _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            int _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
            String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            String _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
            String _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
            String _tmpSettingsText = _cursor.getString(_cursorIndexOfSettingsText);
            int _tmpGroupAlertBehavior = _cursor.getInt(_cursorIndexOfGroupAlertBehavior);
            int _tmpBadgeIcon = _cursor.getInt(_cursorIndexOfBadgeIcon);
            String _tmpConversationTitle = _cursor.getString(_cursorIndexOfConversationTitle);
            String _tmpSubText = _cursor.getString(_cursorIndexOfSubText);
            String _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
            String _tmpSelfDisplayName = _cursor.getString(_cursorIndexOfSelfDisplayName);
            boolean _tmpShowWhen = _cursor.getInt(_cursorIndexOfShowWhen) != 0;
            String _tmpInfoText = _cursor.getString(_cursorIndexOfInfoText);
            boolean _tmpIsGroupConversation = _cursor.getInt(_cursorIndexOfIsGroupConversation) != 0;
            String _tmpSender = _cursor.getString(_cursorIndexOfSender);
            String _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            int _tmpMessageCode = _cursor.getInt(_cursorIndexOfMessageCode);
            long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            boolean _tmpSelfMessage = _cursor.getInt(_cursorIndexOfSelfMessage) != 0;
            dbNotification = new DbNotification(_tmpDatabaseId, _tmpNotificationId, _tmpTitle, _tmpText, _tmpPackageName, _tmpHashKey, _tmpPostTime, _tmpIsGroup, _tmpTag, _tmpStatus, _tmpKey, _tmpGroupKey, _tmpOverrideGroupKey, _tmpUid, _tmpOpPkg, _tmpChannelId, _tmpWhen, _tmpNumber, _tmpTickerText, _tmpFlags, _tmpColor, _tmpVisibility, _tmpCategory, _tmpSortKey, _tmpShortcutId, _tmpSettingsText, _tmpGroupAlertBehavior, _tmpBadgeIcon, _tmpConversationTitle, _tmpSubText, _tmpTemplate, _tmpSelfDisplayName, _tmpShowWhen, _tmpInfoText, _tmpIsGroupConversation, _tmpSender, _tmpMessage, _tmpMessageCode, _tmpTimestamp, _tmpSelfMessage);
         } else {
            dbNotification = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return dbNotification;
   }

   /**
    * Returns a Flow of per-hashKey summaries, where count is the number of rows at status 0 in the
    * group: statuses 0, 0, 2, 1 give 2. LIMIT ? caps the number of groups, and in SQLite a
    * negative limit means no cap. title, key and path are bare columns in an aggregate query, so
    * SQLite takes each of them from one row of the group without saying which.
    */
   @Override
   public Flow<List<NotificationSummary>> observeActiveSummaries(final int limit) {
      // The WHERE tests notification_status.closed after a LEFT JOIN. A hashKey with no
      // notification_status row gets NULL there, and NULL != 1 is not true, so that key is left
      // out just like a key whose closed is 1. A key is listed only when its status row holds a
      // value other than 1.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT notification.hashKey AS hashKey, notification.title AS title, SUM(CASE status WHEN 0 THEN 1 ELSE 0 END) AS count, notification_icon.path AS path, notification.`key` as `key` FROM notification LEFT JOIN notification_status ON (notification.hashKey = notification_status.hashKey) LEFT JOIN notification_icon ON (notification.hashKey = notification_icon.hashKey) WHERE notification_status.closed != 1 GROUP BY notification.hashKey ORDER BY notification.timestamp DESC LIMIT ?", 1);
      // limit counts hashKey groups, not rows of notification: a limit of 5 with 12 qualifying
      // keys returns the 5 groups that sort first by timestamp.
      _statement.bindLong(1, (long)limit);
      // All three joined tables are watched, so closing a key in notification_status or changing
      // its icon makes the Flow emit again even when notification is unchanged.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"notification", "notification_status", "notification_icon"}, new Callable<List<NotificationSummary>>() {
         @Override
         public List<NotificationSummary> call() {
            Cursor _cursor = DBUtil.query(PackageInfoDaoImpl.this.database, _statement, false, null);

            List<NotificationSummary> _result;
            try {
               // These names are the AS aliases in the SELECT, not plain table columns, so
               // renaming an alias there needs the same change here.
               int _cursorIndexOfHashKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hashKey");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
               int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
               // key is read from the aliased `key` column; this query selects it and
               // getSummariesForPackage does not.
               int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
               _result = new ArrayList<>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  String _tmpHashKey = _cursor.getString(_cursorIndexOfHashKey);
                  String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  // The CASE yields 0 or 1 for every row, so the SUM is a whole number for every
                  // group. A group whose rows are all at 1 or 2 reads as 0.
                  int _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                  String _tmpPath = _cursor.getString(_cursorIndexOfPath);
                  String _tmpKey = _cursor.getString(_cursorIndexOfKey);
                  NotificationSummary _item = new NotificationSummary(_tmpHashKey, _tmpTitle, _tmpCount, _tmpPath, _tmpKey);
                  _result.add(_item);
               }
            } finally {
               _cursor.close();
            }

            return _result;
         }

         // The bound limit stays in _statement for the life of the Flow, so every re-run uses the
         // limit given when the Flow was created.
         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Returns a factory rather than data: each create() builds a new LimitOffsetDataSource over the
    * same bound query, sorted newest first with id DESC as the tiebreak. LimitOffsetDataSource
    * wraps the SQL in a COUNT(*) subquery for the total and in a LIMIT/OFFSET subquery for each
    * page, so with a page size of 20 the second page is read with OFFSET 20. A change to the
    * notification table invalidates the source, and the paging library then asks the factory for a
    * new one.
    */
   @Override
   public DataSource.Factory<Integer, DbNotification> pageByHashKey(final String hashKey) {
      // The ordering matches observeRecentByHashKey, but there is no LIMIT because
      // LimitOffsetDataSource adds its own LIMIT and OFFSET for each page.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notification WHERE hashKey = ? ORDER BY timestamp DESC, id DESC", 1);
      if (hashKey == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, hashKey);
      }

      return new DataSource.Factory<Integer, DbNotification>() {
         @Override
         public LimitOffsetDataSource<DbNotification> create() {
            // The false argument runs page queries outside a transaction, and "notification" is
            // the table whose invalidation ends this source.
            return new LimitOffsetDataSource<DbNotification>(PackageInfoDaoImpl.this.database, _statement, false, "notification") {
               @Override
               protected List<DbNotification> convertRows(Cursor cursor) {
                  int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                  int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(cursor, "nid");
                  int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                  int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "text");
                  int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
                  int _cursorIndexOfHashKey = CursorUtil.getColumnIndexOrThrow(cursor, "hashKey");
                  int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(cursor, "postTime");
                  int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(cursor, "isGroup");
                  int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(cursor, "tag");
                  int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
                  int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(cursor, "key");
                  int _cursorIndexOfGroupKey = CursorUtil.getColumnIndexOrThrow(cursor, "groupKey");
                  int _cursorIndexOfOverrideGroupKey = CursorUtil.getColumnIndexOrThrow(cursor, "overrideGroupKey");
                  int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
                  int _cursorIndexOfOpPkg = CursorUtil.getColumnIndexOrThrow(cursor, "opPkg");
                  int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(cursor, "channelId");
                  int _cursorIndexOfWhen = CursorUtil.getColumnIndexOrThrow(cursor, "when");
                  int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(cursor, "number");
                  int _cursorIndexOfTickerText = CursorUtil.getColumnIndexOrThrow(cursor, "tickerText");
                  int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(cursor, "flags");
                  int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(cursor, "color");
                  int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(cursor, "visibility");
                  int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(cursor, "category");
                  int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(cursor, "sortKey");
                  int _cursorIndexOfShortcutId = CursorUtil.getColumnIndexOrThrow(cursor, "shortcutId");
                  int _cursorIndexOfSettingsText = CursorUtil.getColumnIndexOrThrow(cursor, "settingsText");
                  int _cursorIndexOfGroupAlertBehavior = CursorUtil.getColumnIndexOrThrow(cursor, "groupAlertBehavior");
                  int _cursorIndexOfBadgeIcon = CursorUtil.getColumnIndexOrThrow(cursor, "badgeIcon");
                  int _cursorIndexOfConversationTitle = CursorUtil.getColumnIndexOrThrow(cursor, "conversationTitle");
                  int _cursorIndexOfSubText = CursorUtil.getColumnIndexOrThrow(cursor, "subText");
                  int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(cursor, "template");
                  int _cursorIndexOfSelfDisplayName = CursorUtil.getColumnIndexOrThrow(cursor, "selfDisplayName");
                  int _cursorIndexOfShowWhen = CursorUtil.getColumnIndexOrThrow(cursor, "showWhen");
                  int _cursorIndexOfInfoText = CursorUtil.getColumnIndexOrThrow(cursor, "infoText");
                  int _cursorIndexOfIsGroupConversation = CursorUtil.getColumnIndexOrThrow(cursor, "isGroupConversation");
                  int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(cursor, "sender");
                  int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "message");
                  int _cursorIndexOfMessageCode = CursorUtil.getColumnIndexOrThrow(cursor, "messageCode");
                  int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
                  int _cursorIndexOfSelfMessage = CursorUtil.getColumnIndexOrThrow(cursor, "selfMessage");
                  // The list has one entry per row of the page, in cursor order, so the SQL's
                  // newest-first sort carries over to the list.
                  List _result = new ArrayList(cursor.getCount());

                  while(true) {
                     while(cursor.moveToNext()) {
                        long _tmpDatabaseId = cursor.getLong(_cursorIndexOfId);
                        int _tmpNotificationId = cursor.getInt(_cursorIndexOfNotificationId);
                        String _tmpTitle = cursor.getString(_cursorIndexOfTitle);
                        String _tmpText = cursor.getString(_cursorIndexOfText);
                        String _tmpPackageName = cursor.getString(_cursorIndexOfPackageName);
                        String _tmpHashKey = cursor.getString(_cursorIndexOfHashKey);
                        long _tmpPostTime = cursor.getLong(_cursorIndexOfPostTime);
                        boolean _tmpIsGroup = cursor.getInt(_cursorIndexOfIsGroup) != 0;
                        String _tmpTag = cursor.getString(_cursorIndexOfTag);
                        int _tmpStatus = cursor.getInt(_cursorIndexOfStatus);
                        String _tmpKey = cursor.getString(_cursorIndexOfKey);
                        String _tmpGroupKey = cursor.getString(_cursorIndexOfGroupKey);
                        String _tmpOverrideGroupKey = cursor.getString(_cursorIndexOfOverrideGroupKey);
                        int _tmpUid = cursor.getInt(_cursorIndexOfUid);
                        String _tmpOpPkg = cursor.getString(_cursorIndexOfOpPkg);
                        String _tmpChannelId = cursor.getString(_cursorIndexOfChannelId);
                        long _tmpWhen = cursor.getLong(_cursorIndexOfWhen);
                        int _tmpNumber = cursor.getInt(_cursorIndexOfNumber);
                        String _tmpTickerText = cursor.getString(_cursorIndexOfTickerText);
                        int _tmpFlags = cursor.getInt(_cursorIndexOfFlags);
                        int _tmpColor = cursor.getInt(_cursorIndexOfColor);
                        int _tmpVisibility = cursor.getInt(_cursorIndexOfVisibility);
                        String _tmpCategory = cursor.getString(_cursorIndexOfCategory);
                        String _tmpSortKey = cursor.getString(_cursorIndexOfSortKey);
                        String _tmpShortcutId = cursor.getString(_cursorIndexOfShortcutId);
                        String _tmpSettingsText = cursor.getString(_cursorIndexOfSettingsText);
                        int _tmpGroupAlertBehavior = cursor.getInt(_cursorIndexOfGroupAlertBehavior);
                        int _tmpBadgeIcon = cursor.getInt(_cursorIndexOfBadgeIcon);
                        String _tmpConversationTitle = cursor.getString(_cursorIndexOfConversationTitle);
                        String _tmpSubText = cursor.getString(_cursorIndexOfSubText);
                        String _tmpTemplate = cursor.getString(_cursorIndexOfTemplate);
                        String _tmpSelfDisplayName = cursor.getString(_cursorIndexOfSelfDisplayName);
                        boolean _tmpShowWhen = cursor.getInt(_cursorIndexOfShowWhen) != 0;
                        String _tmpInfoText = cursor.getString(_cursorIndexOfInfoText);
                        boolean _tmpIsGroupConversation = cursor.getInt(_cursorIndexOfIsGroupConversation) != 0;
                        String _tmpSender = cursor.getString(_cursorIndexOfSender);
                        String _tmpMessage = cursor.getString(_cursorIndexOfMessage);
                        int _tmpMessageCode = cursor.getInt(_cursorIndexOfMessageCode);
                        long _tmpTimestamp = cursor.getLong(_cursorIndexOfTimestamp);
                        // The selfMessage flag is read inline as the last constructor argument,
                        // using the same != 0 rule as the other booleans.
                        DbNotification _item = new DbNotification(_tmpDatabaseId, _tmpNotificationId, _tmpTitle, _tmpText, _tmpPackageName, _tmpHashKey, _tmpPostTime, _tmpIsGroup, _tmpTag, _tmpStatus, _tmpKey, _tmpGroupKey, _tmpOverrideGroupKey, _tmpUid, _tmpOpPkg, _tmpChannelId, _tmpWhen, _tmpNumber, _tmpTickerText, _tmpFlags, _tmpColor, _tmpVisibility, _tmpCategory, _tmpSortKey, _tmpShortcutId, _tmpSettingsText, _tmpGroupAlertBehavior, _tmpBadgeIcon, _tmpConversationTitle, _tmpSubText, _tmpTemplate, _tmpSelfDisplayName, _tmpShowWhen, _tmpInfoText, _tmpIsGroupConversation, _tmpSender, _tmpMessage, _tmpMessageCode, _tmpTimestamp, cursor.getInt(_cursorIndexOfSelfMessage) != 0);
                        _result.add(_item);
                     }

                     return (List)_result;
                  }
               }
            };
         }
      };
   }

   /**
    * Blocking read of the newest row that matches package, channel and nid all together, or null
    * if there is none. A null packageName or channelId is bound as NULL and matches nothing, so a
    * row stored without a channel cannot be found through this method.
    */
   @Override
   public DbNotification getLatestByChannelAndNid(final String packageName, final String channelId, final int notificationId) {
      // acquire reserves three binding slots, filled in SQL order: packageName, channelId, then
      // nid.
      RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notification WHERE packageName = ? AND channelId = ? AND nid = ? ORDER BY timestamp DESC LIMIT 1", 3);
      if (packageName == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, packageName);
      }

      if (channelId == null) {
         _statement.bindNull(2);
      } else {
         _statement.bindString(2, channelId);
      }

      // notificationId is widened to long for binding. The insert stored nid the same way, so the
      // same int compares equal.
      _statement.bindLong(3, (long)notificationId);
      this.database.assertNotSuspendingTransaction();
      Cursor _cursor = DBUtil.query(this.database, _statement, false, null);

      DbNotification dbNotification;
      try {
         int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
         int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
         int _cursorIndexOfTitle;
         _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
         int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
         int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
         int _cursorIndexOfHashKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hashKey");
         int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "postTime");
         int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
         int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
         int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
         int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
         int _cursorIndexOfGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupKey");
         int _cursorIndexOfOverrideGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideGroupKey");
         int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
         int _cursorIndexOfOpPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "opPkg");
         int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
         int _cursorIndexOfWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "when");
         int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
         int _cursorIndexOfTickerText = CursorUtil.getColumnIndexOrThrow(_cursor, "tickerText");
         int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
         int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
         int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
         int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
         int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
         int _cursorIndexOfShortcutId = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcutId");
         int _cursorIndexOfSettingsText = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsText");
         int _cursorIndexOfGroupAlertBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAlertBehavior");
         int _cursorIndexOfBadgeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeIcon");
         int _cursorIndexOfConversationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationTitle");
         int _cursorIndexOfSubText = CursorUtil.getColumnIndexOrThrow(_cursor, "subText");
         int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
         int _cursorIndexOfSelfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "selfDisplayName");
         int _cursorIndexOfShowWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "showWhen");
         int _cursorIndexOfInfoText = CursorUtil.getColumnIndexOrThrow(_cursor, "infoText");
         int _cursorIndexOfIsGroupConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupConversation");
         int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
         int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
         int _cursorIndexOfMessageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCode");
         int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
         int _cursorIndexOfSelfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "selfMessage");
         if (_cursor.moveToFirst()) {
            long _tmpDatabaseId = _cursor.getLong(_cursorIndexOfId);
            int _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
            String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            String _tmpText = _cursor.getString(_cursorIndexOfText);
            String _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            String _tmpHashKey = _cursor.getString(_cursorIndexOfHashKey);
            long _tmpPostTime = _cursor.getLong(_cursorIndexOfPostTime);
            boolean _tmpIsGroup = _cursor.getInt(_cursorIndexOfIsGroup) != 0;
            String _tmpTag = _cursor.getString(_cursorIndexOfTag);
            int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
            String _tmpKey = _cursor.getString(_cursorIndexOfKey);
            String _tmpGroupKey = _cursor.getString(_cursorIndexOfGroupKey);
            String _tmpOverrideGroupKey = _cursor.getString(_cursorIndexOfOverrideGroupKey);
            int _tmpUid = _cursor.getInt(_cursorIndexOfUid);
            String _tmpOpPkg = _cursor.getString(_cursorIndexOfOpPkg);
            String _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
            long _tmpWhen = _cursor.getLong(_cursorIndexOfWhen);
            int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
            String _tmpTickerText = _cursor.getString(_cursorIndexOfTickerText);
            int _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
            int _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            int _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
            String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            String _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
            String _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
            String _tmpSettingsText = _cursor.getString(_cursorIndexOfSettingsText);
            int _tmpGroupAlertBehavior = _cursor.getInt(_cursorIndexOfGroupAlertBehavior);
            int _tmpBadgeIcon = _cursor.getInt(_cursorIndexOfBadgeIcon);
            String _tmpConversationTitle = _cursor.getString(_cursorIndexOfConversationTitle);
            String _tmpSubText = _cursor.getString(_cursorIndexOfSubText);
            String _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
            String _tmpSelfDisplayName = _cursor.getString(_cursorIndexOfSelfDisplayName);
            boolean _tmpShowWhen = _cursor.getInt(_cursorIndexOfShowWhen) != 0;
            String _tmpInfoText = _cursor.getString(_cursorIndexOfInfoText);
            boolean _tmpIsGroupConversation = _cursor.getInt(_cursorIndexOfIsGroupConversation) != 0;
            String _tmpSender = _cursor.getString(_cursorIndexOfSender);
            String _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
            int _tmpMessageCode = _cursor.getInt(_cursorIndexOfMessageCode);
            long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            boolean _tmpSelfMessage = _cursor.getInt(_cursorIndexOfSelfMessage) != 0;
            dbNotification = new DbNotification(_tmpDatabaseId, _tmpNotificationId, _tmpTitle, _tmpText, _tmpPackageName, _tmpHashKey, _tmpPostTime, _tmpIsGroup, _tmpTag, _tmpStatus, _tmpKey, _tmpGroupKey, _tmpOverrideGroupKey, _tmpUid, _tmpOpPkg, _tmpChannelId, _tmpWhen, _tmpNumber, _tmpTickerText, _tmpFlags, _tmpColor, _tmpVisibility, _tmpCategory, _tmpSortKey, _tmpShortcutId, _tmpSettingsText, _tmpGroupAlertBehavior, _tmpBadgeIcon, _tmpConversationTitle, _tmpSubText, _tmpTemplate, _tmpSelfDisplayName, _tmpShowWhen, _tmpInfoText, _tmpIsGroupConversation, _tmpSender, _tmpMessage, _tmpMessageCode, _tmpTimestamp, _tmpSelfMessage);
         } else {
            dbNotification = null;
         }
      } finally {
         _cursor.close();
         _statement.release();
      }

      return dbNotification;
   }

   /**
    * Returns a Flow that emits the newest row for the key after every change to the notification
    * table. It emits null when the key has no rows, for example right after deleteByHashKey
    * removes them.
    */
   @Override
   public Flow<DbNotification> observeLatestByHashKey(final String hashKey) {
      // Same SQL as getLatestByHashKey, but here the bound query is kept and run again instead of
      // being released after one read.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notification WHERE hashKey = ? ORDER BY timestamp DESC LIMIT 1", 1);
      if (hashKey == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, hashKey);
      }

      return CoroutinesRoom.createFlow(this.database, false, new String[]{"notification"}, new Callable<DbNotification>() {
         @Override
         public DbNotification call() {
            Cursor _cursor = DBUtil.query(PackageInfoDaoImpl.this.database, _statement, false, null);

            DbNotification result;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
               int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
               int _cursorIndexOfHashKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hashKey");
               int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "postTime");
               int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
               int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
               int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
               int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
               int _cursorIndexOfGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupKey");
               int _cursorIndexOfOverrideGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideGroupKey");
               int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
               int _cursorIndexOfOpPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "opPkg");
               int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
               int _cursorIndexOfWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "when");
               int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
               int _cursorIndexOfTickerText = CursorUtil.getColumnIndexOrThrow(_cursor, "tickerText");
               int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
               int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
               int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
               int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
               int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
               int _cursorIndexOfShortcutId = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcutId");
               int _cursorIndexOfSettingsText = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsText");
               int _cursorIndexOfGroupAlertBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAlertBehavior");
               int _cursorIndexOfBadgeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeIcon");
               int _cursorIndexOfConversationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationTitle");
               int _cursorIndexOfSubText = CursorUtil.getColumnIndexOrThrow(_cursor, "subText");
               int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
               int _cursorIndexOfSelfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "selfDisplayName");
               int _cursorIndexOfShowWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "showWhen");
               int _cursorIndexOfInfoText = CursorUtil.getColumnIndexOrThrow(_cursor, "infoText");
               int _cursorIndexOfIsGroupConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupConversation");
               int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
               int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
               int _cursorIndexOfMessageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCode");
               int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
               int _cursorIndexOfSelfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "selfMessage");
               // Only the first row is read, and LIMIT 1 with ORDER BY timestamp DESC makes it the
               // newest.
               if (_cursor.moveToFirst()) {
                  long _tmpDatabaseId = _cursor.getLong(_cursorIndexOfId);
                  int _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
                  String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  String _tmpText = _cursor.getString(_cursorIndexOfText);
                  String _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                  String _tmpHashKey = _cursor.getString(_cursorIndexOfHashKey);
                  long _tmpPostTime = _cursor.getLong(_cursorIndexOfPostTime);
                  boolean _tmpIsGroup = _cursor.getInt(_cursorIndexOfIsGroup) != 0;
                  String _tmpTag = _cursor.getString(_cursorIndexOfTag);
                  int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                  String _tmpKey = _cursor.getString(_cursorIndexOfKey);
                  String _tmpGroupKey = _cursor.getString(_cursorIndexOfGroupKey);
                  String _tmpOverrideGroupKey = _cursor.getString(_cursorIndexOfOverrideGroupKey);
                  int _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                  String _tmpOpPkg = _cursor.getString(_cursorIndexOfOpPkg);
                  String _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                  long _tmpWhen = _cursor.getLong(_cursorIndexOfWhen);
                  int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                  String _tmpTickerText = _cursor.getString(_cursorIndexOfTickerText);
                  int _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                  int _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                  int _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
                  String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                  String _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
                  String _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
                  String _tmpSettingsText = _cursor.getString(_cursorIndexOfSettingsText);
                  int _tmpGroupAlertBehavior = _cursor.getInt(_cursorIndexOfGroupAlertBehavior);
                  int _tmpBadgeIcon = _cursor.getInt(_cursorIndexOfBadgeIcon);
                  String _tmpConversationTitle = _cursor.getString(_cursorIndexOfConversationTitle);
                  String _tmpSubText = _cursor.getString(_cursorIndexOfSubText);
                  String _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
                  String _tmpSelfDisplayName = _cursor.getString(_cursorIndexOfSelfDisplayName);
                  boolean _tmpShowWhen = _cursor.getInt(_cursorIndexOfShowWhen) != 0;
                  String _tmpInfoText = _cursor.getString(_cursorIndexOfInfoText);
                  boolean _tmpIsGroupConversation = _cursor.getInt(_cursorIndexOfIsGroupConversation) != 0;
                  String _tmpSender = _cursor.getString(_cursorIndexOfSender);
                  String _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                  int _tmpMessageCode = _cursor.getInt(_cursorIndexOfMessageCode);
                  long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                  boolean _tmpSelfMessage = _cursor.getInt(_cursorIndexOfSelfMessage) != 0;
                  result = new DbNotification(_tmpDatabaseId, _tmpNotificationId, _tmpTitle, _tmpText, _tmpPackageName, _tmpHashKey, _tmpPostTime, _tmpIsGroup, _tmpTag, _tmpStatus, _tmpKey, _tmpGroupKey, _tmpOverrideGroupKey, _tmpUid, _tmpOpPkg, _tmpChannelId, _tmpWhen, _tmpNumber, _tmpTickerText, _tmpFlags, _tmpColor, _tmpVisibility, _tmpCategory, _tmpSortKey, _tmpShortcutId, _tmpSettingsText, _tmpGroupAlertBehavior, _tmpBadgeIcon, _tmpConversationTitle, _tmpSubText, _tmpTemplate, _tmpSelfDisplayName, _tmpShowWhen, _tmpInfoText, _tmpIsGroupConversation, _tmpSender, _tmpMessage, _tmpMessageCode, _tmpTimestamp, _tmpSelfMessage);
               } else {
                  result = null;
               }
            } finally {
               _cursor.close();
            }

            return result;
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Returns a LiveData holding one summary per hashKey of the package. Here count is count(id),
    * which counts every row of the key whatever its status: statuses 0, 2, 1 give 3, where
    * observeActiveSummaries would give 1. notification_status is not joined, so closed keys are
    * listed as well.
    */
   @Override
   public LiveData<List<NotificationSummary>> getSummariesForPackage(final String packageName) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT notification.hashKey AS hashKey, notification.title AS title, count(id) AS count, notification_icon.path AS path FROM notification LEFT JOIN notification_icon ON (notification.hashKey = notification_icon.hashKey) WHERE packageName = ? GROUP BY notification.hashKey", 1);
      if (packageName == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, packageName);
      }

      // Both notification and notification_icon are watched, so a new icon path for a key runs the
      // query again even when no notification row changed.
      return this.database.getInvalidationTracker().createLiveData(new String[]{"notification", "notification_icon"}, false, new Callable<List<NotificationSummary>>() {
         @Override
         public List<NotificationSummary> call() {
            Cursor _cursor = DBUtil.query(PackageInfoDaoImpl.this.database, _statement, false, null);

            List<NotificationSummary> _result;
            try {
               int _cursorIndexOfHashKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hashKey");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
               int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
               _result = new ArrayList<>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  String _tmpHashKey = _cursor.getString(_cursorIndexOfHashKey);
                  String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  int _tmpCount = _cursor.getInt(_cursorIndexOfCount);
                  String _tmpPath = _cursor.getString(_cursorIndexOfPath);
                  // This query selects no key column, so every summary gets null for its key, and
                  // code reading key from these summaries has to handle null.
                  NotificationSummary _item = new NotificationSummary(_tmpHashKey, _tmpTitle, _tmpCount, _tmpPath, null);
                  _result.add(_item);
               }
            } finally {
               _cursor.close();
            }

            return _result;
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Returns a Flow of how many rows are at status 0, counted again after each change to the
    * notification table. COUNT returns one non-NULL row even on an empty table, so the value there
    * is 0, not null: three rows at 0 give 3, and none give 0.
    */
   @Override
   public Flow<Integer> observeStatusZeroCount() {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(id) FroM notification WHERE status == 0", 0);
      // Only notification is watched, so a status change in any of its rows triggers a new count.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"notification"}, new Callable<Integer>() {
         @Override
         public Integer call() {
            RoomDatabase db = PackageInfoDaoImpl.this.database;
            RoomSQLiteQuery statement = _statement;
            Cursor cursor = DBUtil.query(db, statement, false, null);

            Integer result;
            try {
               // With a COUNT query both checks pass, so the value emitted is the count and the
               // null branch is not taken.
               if (cursor.moveToFirst() && !cursor.isNull(0)) {
                  Integer count = cursor.getInt(0);
                  result = count;
               } else {
                  result = null;
               }
            } finally {
               cursor.close();
            }

            return result;
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }

   /**
    * Removes every row of the package on Room's transaction dispatcher. After the commit, the
    * observers watching notification, such as the package counts and summaries, run their queries
    * again.
    */
   @Override
   public Object deleteByPackage(final String packageName, final Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            SupportSQLiteStatement _stmt = PackageInfoDaoImpl.this.deletePackageStatement.acquire();
            String boundPackageName = packageName;
            if (boundPackageName == null) {
               _stmt.bindNull(1);
            } else {
               _stmt.bindString(1, boundPackageName);
            }

            PackageInfoDaoImpl.this.database.beginTransaction();

            try {
               _stmt.executeUpdateDelete();
               PackageInfoDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               PackageInfoDaoImpl.this.database.endTransaction();
               PackageInfoDaoImpl.this.deletePackageStatement.release(_stmt);
            }
         }
      }, continuation);
   }

   /**
    * Suspending write that moves every row of the key that is not at 1 to status 1 through
    * hashKeyStatus1Statement. Because observeRecentExcludingStatus1 hides rows at 1, its list for
    * the same key becomes empty after this call.
    */
   @Override
   public Object markHashKeyStatus1(final String hashKey, final Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
         @Override
         public Unit call() {
            SupportSQLiteStatement _stmt = PackageInfoDaoImpl.this.hashKeyStatus1Statement.acquire();
            String boundHashKey = hashKey;
            if (boundHashKey == null) {
               _stmt.bindNull(1);
            } else {
               _stmt.bindString(1, boundHashKey);
            }

            PackageInfoDaoImpl.this.database.beginTransaction();

            try {
               _stmt.executeUpdateDelete();
               PackageInfoDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               PackageInfoDaoImpl.this.database.endTransaction();
               PackageInfoDaoImpl.this.hashKeyStatus1Statement.release(_stmt);
            }
         }
      }, continuation);
   }

   /**
    * Same as observeRecentByHashKey, except that rows at status 1 are dropped before the LIMIT
    * applies. It therefore still returns up to 20 rows when more than 20 exist outside status 1:
    * with 25 rows, 10 of them at 1, it emits the other 15, newest first.
    */
   @Override
   public Flow<List<DbNotification>> observeRecentExcludingStatus1(final String hashKey) {
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notification WHERE hashKey = ? AND status != 1 ORDER BY timestamp DESC, id DESC LIMIT 20", 1);
      if (hashKey == null) {
         _statement.bindNull(1);
      } else {
         _statement.bindString(1, hashKey);
      }

      return CoroutinesRoom.createFlow(this.database, false, new String[]{"notification"}, new Callable<List<DbNotification>>() {
         @Override
         public List<DbNotification> call() {
            Cursor _cursor = DBUtil.query(PackageInfoDaoImpl.this.database, _statement, false, null);

            List<DbNotification> _result;
            try {
               int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
               int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "nid");
               int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
               int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
               int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
               int _cursorIndexOfHashKey = CursorUtil.getColumnIndexOrThrow(_cursor, "hashKey");
               int _cursorIndexOfPostTime = CursorUtil.getColumnIndexOrThrow(_cursor, "postTime");
               int _cursorIndexOfIsGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroup");
               int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
               int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
               int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
               int _cursorIndexOfGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "groupKey");
               int _cursorIndexOfOverrideGroupKey = CursorUtil.getColumnIndexOrThrow(_cursor, "overrideGroupKey");
               int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
               int _cursorIndexOfOpPkg = CursorUtil.getColumnIndexOrThrow(_cursor, "opPkg");
               int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
               int _cursorIndexOfWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "when");
               int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
               int _cursorIndexOfTickerText = CursorUtil.getColumnIndexOrThrow(_cursor, "tickerText");
               int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, "flags");
               int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
               int _cursorIndexOfVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "visibility");
               int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
               int _cursorIndexOfSortKey = CursorUtil.getColumnIndexOrThrow(_cursor, "sortKey");
               int _cursorIndexOfShortcutId = CursorUtil.getColumnIndexOrThrow(_cursor, "shortcutId");
               int _cursorIndexOfSettingsText = CursorUtil.getColumnIndexOrThrow(_cursor, "settingsText");
               int _cursorIndexOfGroupAlertBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "groupAlertBehavior");
               int _cursorIndexOfBadgeIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeIcon");
               int _cursorIndexOfConversationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationTitle");
               int _cursorIndexOfSubText = CursorUtil.getColumnIndexOrThrow(_cursor, "subText");
               int _cursorIndexOfTemplate = CursorUtil.getColumnIndexOrThrow(_cursor, "template");
               int _cursorIndexOfSelfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "selfDisplayName");
               int _cursorIndexOfShowWhen = CursorUtil.getColumnIndexOrThrow(_cursor, "showWhen");
               int _cursorIndexOfInfoText = CursorUtil.getColumnIndexOrThrow(_cursor, "infoText");
               int _cursorIndexOfIsGroupConversation = CursorUtil.getColumnIndexOrThrow(_cursor, "isGroupConversation");
               int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
               int _cursorIndexOfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
               int _cursorIndexOfMessageCode = CursorUtil.getColumnIndexOrThrow(_cursor, "messageCode");
               int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
               int _cursorIndexOfSelfMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "selfMessage");
               // When the key has no rows outside status 1, the list is empty rather than null.
               _result = new ArrayList<>(_cursor.getCount());

               while(_cursor.moveToNext()) {
                  long _tmpDatabaseId = _cursor.getLong(_cursorIndexOfId);
                  int _tmpNotificationId = _cursor.getInt(_cursorIndexOfNotificationId);
                  String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                  String _tmpText = _cursor.getString(_cursorIndexOfText);
                  String _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                  String _tmpHashKey = _cursor.getString(_cursorIndexOfHashKey);
                  long _tmpPostTime = _cursor.getLong(_cursorIndexOfPostTime);
                  boolean _tmpIsGroup = _cursor.getInt(_cursorIndexOfIsGroup) != 0;
                  String _tmpTag = _cursor.getString(_cursorIndexOfTag);
                  int _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                  String _tmpKey = _cursor.getString(_cursorIndexOfKey);
                  String _tmpGroupKey = _cursor.getString(_cursorIndexOfGroupKey);
                  String _tmpOverrideGroupKey = _cursor.getString(_cursorIndexOfOverrideGroupKey);
                  int _tmpUid = _cursor.getInt(_cursorIndexOfUid);
                  String _tmpOpPkg = _cursor.getString(_cursorIndexOfOpPkg);
                  String _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
                  long _tmpWhen = _cursor.getLong(_cursorIndexOfWhen);
                  int _tmpNumber = _cursor.getInt(_cursorIndexOfNumber);
                  String _tmpTickerText = _cursor.getString(_cursorIndexOfTickerText);
                  int _tmpFlags = _cursor.getInt(_cursorIndexOfFlags);
                  int _tmpColor = _cursor.getInt(_cursorIndexOfColor);
                  int _tmpVisibility = _cursor.getInt(_cursorIndexOfVisibility);
                  String _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
                  String _tmpSortKey = _cursor.getString(_cursorIndexOfSortKey);
                  String _tmpShortcutId = _cursor.getString(_cursorIndexOfShortcutId);
                  String _tmpSettingsText = _cursor.getString(_cursorIndexOfSettingsText);
                  int _tmpGroupAlertBehavior = _cursor.getInt(_cursorIndexOfGroupAlertBehavior);
                  int _tmpBadgeIcon = _cursor.getInt(_cursorIndexOfBadgeIcon);
                  String _tmpConversationTitle = _cursor.getString(_cursorIndexOfConversationTitle);
                  String _tmpSubText = _cursor.getString(_cursorIndexOfSubText);
                  String _tmpTemplate = _cursor.getString(_cursorIndexOfTemplate);
                  String _tmpSelfDisplayName = _cursor.getString(_cursorIndexOfSelfDisplayName);
                  boolean _tmpShowWhen = _cursor.getInt(_cursorIndexOfShowWhen) != 0;
                  String _tmpInfoText = _cursor.getString(_cursorIndexOfInfoText);
                  boolean _tmpIsGroupConversation = _cursor.getInt(_cursorIndexOfIsGroupConversation) != 0;
                  String _tmpSender = _cursor.getString(_cursorIndexOfSender);
                  String _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
                  int _tmpMessageCode = _cursor.getInt(_cursorIndexOfMessageCode);
                  long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                  boolean _tmpSelfMessage = _cursor.getInt(_cursorIndexOfSelfMessage) != 0;
                  DbNotification _item = new DbNotification(_tmpDatabaseId, _tmpNotificationId, _tmpTitle, _tmpText, _tmpPackageName, _tmpHashKey, _tmpPostTime, _tmpIsGroup, _tmpTag, _tmpStatus, _tmpKey, _tmpGroupKey, _tmpOverrideGroupKey, _tmpUid, _tmpOpPkg, _tmpChannelId, _tmpWhen, _tmpNumber, _tmpTickerText, _tmpFlags, _tmpColor, _tmpVisibility, _tmpCategory, _tmpSortKey, _tmpShortcutId, _tmpSettingsText, _tmpGroupAlertBehavior, _tmpBadgeIcon, _tmpConversationTitle, _tmpSubText, _tmpTemplate, _tmpSelfDisplayName, _tmpShowWhen, _tmpInfoText, _tmpIsGroupConversation, _tmpSender, _tmpMessage, _tmpMessageCode, _tmpTimestamp, _tmpSelfMessage);
                  _result.add(_item);
               }
            } finally {
               _cursor.close();
            }

            return _result;
         }

         @Override
         protected void finalize() {
            _statement.release();
         }
      });
   }
}
