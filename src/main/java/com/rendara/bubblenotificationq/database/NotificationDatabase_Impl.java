/*
 * Implements the SQLite side of NotificationDatabase: seven ordinary tables plus an FTS4 index
 * over notification, with code to create, drop, validate and empty them, and the DAO objects
 * handed to callers. createOpenHelper wires a RoomOpenHelper delegate whose callbacks run when the
 * file is created, opened or migrated. onOpen stores the database handle and starts the tracker
 * that createInvalidationTracker built. Around a migration the FTS sync triggers are dropped and
 * then re-created, and onValidateSchema checks each table against its expected layout. The DAO
 * getters share the instance monitor, and each creates its implementation at most once per
 * database object.
 */
package com.rendara.bubblenotificationq.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.rendara.bubblenotificationq.database.dao.ChannelDao;
import com.rendara.bubblenotificationq.database.dao.ChannelDao2;
import com.rendara.bubblenotificationq.database.dao.ChannelDaoImpl;
import com.rendara.bubblenotificationq.database.dao.ColorConfigDao;
import com.rendara.bubblenotificationq.database.dao.ColorConfigDao2;
import com.rendara.bubblenotificationq.database.dao.ColorConfigDaoImpl;
import com.rendara.bubblenotificationq.database.dao.IconDaoImpl;
import com.rendara.bubblenotificationq.database.dao.NotificationDao;
import com.rendara.bubblenotificationq.database.dao.NotificationDaoImpl;
import com.rendara.bubblenotificationq.database.dao.NotificationIconDao;
import com.rendara.bubblenotificationq.database.dao.NotificationInfoDao;
import com.rendara.bubblenotificationq.database.dao.NotificationInfoDao2;
import com.rendara.bubblenotificationq.database.dao.NotificationStatusDao;
import com.rendara.bubblenotificationq.database.dao.NotificationStatusDao2;
import com.rendara.bubblenotificationq.database.dao.PackageInfoDaoImpl;
import com.rendara.bubblenotificationq.database.dao.PackageInfoDaoImpl2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Each DAO field below starts null and is filled on first request by its getter. Once set, it is
 * returned unchanged for the life of this database object.
 */
public final class NotificationDatabase_Impl extends NotificationDatabase {
  /**
   * Volatile so the unlocked first read in getNotificationIconDao either sees null or a fully
   * constructed ChannelDaoImpl, never a half-built one.
   */
  private volatile ChannelDao notificationIconDao;

  /**
   * Set once by getColorConfigDao under the instance lock and read without the lock afterwards.
   */
  private volatile ColorConfigDao colorConfigDao;

  /**
   * Holds the PackageInfoDaoImpl returned by getChannelDao, typed as NotificationDao.
   */
  private volatile NotificationDao channelDao;

  /**
   * Holds the NotificationDaoImpl returned by getNotificationPagingDao, typed as ChannelDao2.
   */
  private volatile ChannelDao2 notificationPagingDao;

  /**
   * Holds the IconDaoImpl returned by getPackageSettingDao, typed as ColorConfigDao2.
   */
  private volatile ColorConfigDao2 packageSettingDao;

  /**
   * Holds the NotificationInfoDao returned by getPackageInfoDao, typed as NotificationIconDao.
   */
  private volatile NotificationIconDao packageInfoDao;

  /**
   * Holds the NotificationStatusDao2 returned by getGlobalSettingDao.
   */
  private volatile NotificationStatusDao globalSettingDao;

  /**
   * Holds the PackageInfoDaoImpl2 returned by getNotificationInfoDao, typed as
   * NotificationInfoDao2.
   */
  private volatile NotificationInfoDao2 notificationInfoDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The shadow map links the FTS table to its content table, so the tracker can follow
    // notification_fts through writes to notification; the FTS triggers mean notification_fts
    // itself changes only when notification does.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    _shadowTablesMap.put("notification_fts", "notification");
    // No database views exist, so the view-to-table map stays empty.
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table name listed here can be observed for changes; a table left off this list could
    // not be watched by queries that depend on it.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notification","notification_icon","notification_status","notification_info","package_info","channel","color_config","notification_fts");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(10) gives the schema version. The two strings after the delegate are the identity
    // hash that createAllTables writes into room_master_table and a second hash that
    // RoomOpenHelper also accepts as a stored identity.
    final RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(10) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Because id is INTEGER PRIMARY KEY it aliases the SQLite rowid, and the FTS triggers
        // below rely on this when they use rowid as the FTS docid. Columns marked NOT NULL must
        // always be bound, while TEXT columns without it may hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nid` INTEGER NOT NULL, `title` TEXT NOT NULL, `text` TEXT NOT NULL, `packageName` TEXT NOT NULL, `hashKey` TEXT NOT NULL, `postTime` INTEGER NOT NULL, `isGroup` INTEGER NOT NULL, `tag` TEXT, `status` INTEGER NOT NULL, `key` TEXT, `groupKey` TEXT, `overrideGroupKey` TEXT, `uid` INTEGER NOT NULL, `opPkg` TEXT, `channelId` TEXT, `when` INTEGER NOT NULL, `number` INTEGER NOT NULL, `tickerText` TEXT, `flags` INTEGER NOT NULL, `color` INTEGER NOT NULL, `visibility` INTEGER NOT NULL, `category` TEXT, `sortKey` TEXT, `shortcutId` TEXT, `settingsText` TEXT, `groupAlertBehavior` INTEGER NOT NULL, `badgeIcon` INTEGER NOT NULL, `conversationTitle` TEXT, `subText` TEXT, `template` TEXT, `selfDisplayName` TEXT, `showWhen` INTEGER NOT NULL, `infoText` TEXT, `isGroupConversation` INTEGER NOT NULL, `sender` TEXT, `message` TEXT, `messageCode` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `selfMessage` INTEGER NOT NULL)");
        // The unique index rejects a second row with the same when, timestamp, hashKey and
        // message. SQLite treats NULLs as distinct in unique indexes, so two rows that match on
        // the first three columns and both have a NULL message are both accepted, whereas two with
        // message 'hi' conflict.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_notification_when_timestamp_hashKey_message` ON `notification` (`when`, `timestamp`, `hashKey`, `message`)");
        // One icon row per hashKey; inserting the same hashKey again hits the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_icon` (`hashKey` TEXT NOT NULL, `path` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`hashKey`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_status` (`hashKey` TEXT NOT NULL, `closed` INTEGER, PRIMARY KEY(`hashKey`))");
        // notification_info is keyed by hashKey, while package_info below is keyed by packageName,
        // so each notification key and each package has at most one settings row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_info` (`hashKey` TEXT NOT NULL, `packageName` TEXT NOT NULL, `disabled` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `ringtone` TEXT, `overrideDefault` INTEGER NOT NULL, PRIMARY KEY(`hashKey`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `package_info` (`packageName` TEXT NOT NULL, `disabled` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `name` TEXT NOT NULL, `isSystem` INTEGER NOT NULL, `ringtone` TEXT, `overrideDefault` INTEGER NOT NULL, PRIMARY KEY(`packageName`))");
        // The composite primary key allows one row per pair of packageName and channel. For
        // example ('a','x') and ('a','y') can coexist, but a second ('a','x') conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel` (`packageName` TEXT NOT NULL, `channel` TEXT NOT NULL, `disabled` INTEGER NOT NULL, `mode` INTEGER NOT NULL, PRIMARY KEY(`packageName`, `channel`))");
        // Every colour column is NOT NULL INTEGER, so each ColorConfig row must carry a value for
        // both the light set and the Dark set.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `color_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `state` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `incomingBackground` INTEGER NOT NULL, `outgoingBackground` INTEGER NOT NULL, `incomingTextColor` INTEGER NOT NULL, `outgoingTextColor` INTEGER NOT NULL, `containerBackground` INTEGER NOT NULL, `applicationNameTextColor` INTEGER NOT NULL, `notificationTitleTextColor` INTEGER NOT NULL, `notificationTimeTextColor` INTEGER NOT NULL, `previewBackground` INTEGER NOT NULL, `previewTextColor` INTEGER NOT NULL, `commonIconTint` INTEGER NOT NULL, `closeIconTint` INTEGER NOT NULL, `actionTextColor` INTEGER NOT NULL, `replyBackground` INTEGER NOT NULL, `replyHintTextColor` INTEGER NOT NULL, `clearIconTint` INTEGER NOT NULL, `appIconBackground` INTEGER NOT NULL, `sendBackground` INTEGER NOT NULL, `bubbleBackground` INTEGER NOT NULL, `bubbleTextColor` INTEGER NOT NULL, `incomingBackgroundDark` INTEGER NOT NULL, `outgoingBackgroundDark` INTEGER NOT NULL, `incomingTextColorDark` INTEGER NOT NULL, `outgoingTextColorDark` INTEGER NOT NULL, `containerBackgroundDark` INTEGER NOT NULL, `applicationNameTextColorDark` INTEGER NOT NULL, `notificationTitleTextColorDark` INTEGER NOT NULL, `notificationTimeTextColorDark` INTEGER NOT NULL, `previewBackgroundDark` INTEGER NOT NULL, `previewTextColorDark` INTEGER NOT NULL, `commonIconTintDark` INTEGER NOT NULL, `closeIconTintDark` INTEGER NOT NULL, `actionTextColorDark` INTEGER NOT NULL, `replyBackgroundDark` INTEGER NOT NULL, `replyHintTextColorDark` INTEGER NOT NULL, `clearIconTintDark` INTEGER NOT NULL, `appIconBackgroundDark` INTEGER NOT NULL, `sendBackgroundDark` INTEGER NOT NULL, `bubbleBackgroundDark` INTEGER NOT NULL, `bubbleTextColorDark` INTEGER NOT NULL)");
        // External-content FTS4 table: it indexes title, message and sender, and
        // content=`notification` means the text is read back from notification by docid. The
        // unicode61 tokenizer splits the text into words for MATCH queries.
        _db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `notification_fts` USING FTS4(`title` TEXT, `message` TEXT, `sender` TEXT, tokenize=unicode61, content=`notification`)");
        // The BEFORE triggers remove the old index entry while the old row values are still
        // present. The AFTER triggers then insert the new values. Together they turn an update
        // into a delete plus an insert, keeping the FTS index in step with the notification table.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notification_fts_BEFORE_UPDATE BEFORE UPDATE ON `notification` BEGIN DELETE FROM `notification_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notification_fts_BEFORE_DELETE BEFORE DELETE ON `notification` BEGIN DELETE FROM `notification_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notification_fts_AFTER_UPDATE AFTER UPDATE ON `notification` BEGIN INSERT INTO `notification_fts`(`docid`, `title`, `message`, `sender`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`message`, NEW.`sender`); END");
        // After an insert, the new row's rowid becomes the FTS docid, so a search hit maps
        // straight back to notification.id.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notification_fts_AFTER_INSERT AFTER INSERT ON `notification` BEGIN INSERT INTO `notification_fts`(`docid`, `title`, `message`, `sender`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`message`, NEW.`sender`); END");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single identity row, so re-running this
        // statement overwrites the hash instead of adding rows.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '857173b28a6c20e949451f6a53c263b0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Dropping notification also removes the four FTS sync triggers, because SQLite drops a
        // table's triggers along with it.
        _db.execSQL("DROP TABLE IF EXISTS `notification`");
        _db.execSQL("DROP TABLE IF EXISTS `notification_icon`");
        _db.execSQL("DROP TABLE IF EXISTS `notification_status`");
        _db.execSQL("DROP TABLE IF EXISTS `notification_info`");
        _db.execSQL("DROP TABLE IF EXISTS `package_info`");
        _db.execSQL("DROP TABLE IF EXISTS `channel`");
        _db.execSQL("DROP TABLE IF EXISTS `color_config`");
        _db.execSQL("DROP TABLE IF EXISTS `notification_fts`");
        // Callbacks are told only after every table is gone, so an onDestructiveMigration handler
        // sees an empty schema. mCallbacks can be null when no callbacks were registered.
        if (mCallbacks != null) {
          final int size = mCallbacks.size();
          for (int i = 0; i < size; i++) {
            mCallbacks.get(i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs after createAllTables, so registered callbacks can already write to the new tables.
        if (mCallbacks != null) {
          final int size = mCallbacks.size();
          for (int i = 0; i < size; i++) {
            mCallbacks.get(i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle must be stored before the tracker is initialised and before callbacks run, so
        // anything they trigger through this database finds an open connection.
        mDatabase = _db;
        // Sets up change tracking on this connection; DAO queries that observe tables depend on
        // this having run.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          final int size = mCallbacks.size();
          for (int i = 0; i < size; i++) {
            mCallbacks.get(i).onOpen(_db);
          }
        }
      }

      // Re-creates the FTS content sync triggers once a migration is done.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS makes this a no-op for triggers that are still present, so it is safe
        // whether or not onPreMigrate removed them. Without this step, later writes to
        // notification would no longer update notification_fts.
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notification_fts_BEFORE_UPDATE BEFORE UPDATE ON `notification` BEGIN DELETE FROM `notification_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notification_fts_BEFORE_DELETE BEFORE DELETE ON `notification` BEGIN DELETE FROM `notification_fts` WHERE `docid`=OLD.`rowid`; END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notification_fts_AFTER_UPDATE AFTER UPDATE ON `notification` BEGIN INSERT INTO `notification_fts`(`docid`, `title`, `message`, `sender`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`message`, NEW.`sender`); END");
        _db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notification_fts_AFTER_INSERT AFTER INSERT ON `notification` BEGIN INSERT INTO `notification_fts`(`docid`, `title`, `message`, `sender`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`message`, NEW.`sender`); END");
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes the FTS content-sync triggers before migration statements run, so writes a
        // migration makes to notification do not fire trigger SQL against notification_fts.
        // onPostMigrate puts them back.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column is given name, SQL type, NOT NULL flag, primary-key position (0 = not part
        // of the key) and default value. The map size passed in is only an initial capacity.
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(40);
        // id is the only primary-key column here, so it alone has position 1.
        _columnsNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("nid", new TableInfo.Column("nid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("hashKey", new TableInfo.Column("hashKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("postTime", new TableInfo.Column("postTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("isGroup", new TableInfo.Column("isGroup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("groupKey", new TableInfo.Column("groupKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("overrideGroupKey", new TableInfo.Column("overrideGroupKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("opPkg", new TableInfo.Column("opPkg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("channelId", new TableInfo.Column("channelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("when", new TableInfo.Column("when", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("tickerText", new TableInfo.Column("tickerText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("flags", new TableInfo.Column("flags", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("visibility", new TableInfo.Column("visibility", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("sortKey", new TableInfo.Column("sortKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("shortcutId", new TableInfo.Column("shortcutId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("settingsText", new TableInfo.Column("settingsText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("groupAlertBehavior", new TableInfo.Column("groupAlertBehavior", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("badgeIcon", new TableInfo.Column("badgeIcon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("conversationTitle", new TableInfo.Column("conversationTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("subText", new TableInfo.Column("subText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("template", new TableInfo.Column("template", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("selfDisplayName", new TableInfo.Column("selfDisplayName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("showWhen", new TableInfo.Column("showWhen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("infoText", new TableInfo.Column("infoText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("isGroupConversation", new TableInfo.Column("isGroupConversation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("messageCode", new TableInfo.Column("messageCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("selfMessage", new TableInfo.Column("selfMessage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The schema declares no foreign keys, so every table compares against an empty
        // foreign-key set.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(1);
        // Index entries compare by name, uniqueness and column order; reordering the columns in
        // createAllTables without changing this list would fail validation.
        _indicesNotification.add(new TableInfo.Index("index_notification_when_timestamp_hashKey_message", true, Arrays.asList("when","timestamp","hashKey","message")));
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        // TableInfo.read builds the same description from the live database, so equals compares
        // columns, foreign keys and indices of what exists against what the entity expects.
        final TableInfo _existingNotification = TableInfo.read(_db, "notification");
        // Validation stops at the first mismatching table and returns its Expected and Found
        // dumps. Tables after it in this method are not checked in that call.
        if (! _infoNotification.equals(_existingNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "notification(com.rendara.bubblenotificationq.database.entity.DbNotification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // notification_icon has hashKey as primary key (position 1) and a nullable path.
        final HashMap<String, TableInfo.Column> _columnsNotificationIcon = new HashMap<String, TableInfo.Column>(3);
        _columnsNotificationIcon.put("hashKey", new TableInfo.Column("hashKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationIcon.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationIcon.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationIcon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationIcon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationIcon = new TableInfo("notification_icon", _columnsNotificationIcon, _foreignKeysNotificationIcon, _indicesNotificationIcon);
        final TableInfo _existingNotificationIcon = TableInfo.read(_db, "notification_icon");
        if (! _infoNotificationIcon.equals(_existingNotificationIcon)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_icon(com.rendara.bubblenotificationq.database.entity.NotificationIcon).\n"
                  + " Expected:\n" + _infoNotificationIcon + "\n"
                  + " Found:\n" + _existingNotificationIcon);
        }
        final HashMap<String, TableInfo.Column> _columnsNotificationStatus = new HashMap<String, TableInfo.Column>(2);
        _columnsNotificationStatus.put("hashKey", new TableInfo.Column("hashKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // closed is the only nullable INTEGER column in this schema, matching the missing NOT NULL
        // in its CREATE TABLE.
        _columnsNotificationStatus.put("closed", new TableInfo.Column("closed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationStatus = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationStatus = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationStatus = new TableInfo("notification_status", _columnsNotificationStatus, _foreignKeysNotificationStatus, _indicesNotificationStatus);
        final TableInfo _existingNotificationStatus = TableInfo.read(_db, "notification_status");
        if (! _infoNotificationStatus.equals(_existingNotificationStatus)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_status(com.rendara.bubblenotificationq.database.entity.NotificationStatus).\n"
                  + " Expected:\n" + _infoNotificationStatus + "\n"
                  + " Found:\n" + _existingNotificationStatus);
        }
        // The six columns here mirror notification_info in createAllTables; any change to one must
        // be made to the other, or this check fails.
        final HashMap<String, TableInfo.Column> _columnsNotificationInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsNotificationInfo.put("hashKey", new TableInfo.Column("hashKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationInfo.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationInfo.put("disabled", new TableInfo.Column("disabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationInfo.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationInfo.put("ringtone", new TableInfo.Column("ringtone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotificationInfo.put("overrideDefault", new TableInfo.Column("overrideDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotificationInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotificationInfo = new TableInfo("notification_info", _columnsNotificationInfo, _foreignKeysNotificationInfo, _indicesNotificationInfo);
        final TableInfo _existingNotificationInfo = TableInfo.read(_db, "notification_info");
        if (! _infoNotificationInfo.equals(_existingNotificationInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_info(com.rendara.bubblenotificationq.database.entity.NotificationInfo).\n"
                  + " Expected:\n" + _infoNotificationInfo + "\n"
                  + " Found:\n" + _existingNotificationInfo);
        }
        // package_info repeats the disabled, mode, ringtone and overrideDefault columns of
        // notification_info, adding name and isSystem and keying by packageName.
        final HashMap<String, TableInfo.Column> _columnsPackageInfo = new HashMap<String, TableInfo.Column>(7);
        _columnsPackageInfo.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageInfo.put("disabled", new TableInfo.Column("disabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageInfo.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageInfo.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageInfo.put("isSystem", new TableInfo.Column("isSystem", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageInfo.put("ringtone", new TableInfo.Column("ringtone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackageInfo.put("overrideDefault", new TableInfo.Column("overrideDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackageInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPackageInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPackageInfo = new TableInfo("package_info", _columnsPackageInfo, _foreignKeysPackageInfo, _indicesPackageInfo);
        final TableInfo _existingPackageInfo = TableInfo.read(_db, "package_info");
        if (! _infoPackageInfo.equals(_existingPackageInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "package_info(com.rendara.bubblenotificationq.database.entity.PackageInfo).\n"
                  + " Expected:\n" + _infoPackageInfo + "\n"
                  + " Found:\n" + _existingPackageInfo);
        }
        final HashMap<String, TableInfo.Column> _columnsChannel = new HashMap<String, TableInfo.Column>(4);
        // Positions 1 and 2 record the composite key order: packageName first, then channel,
        // matching PRIMARY KEY(`packageName`, `channel`).
        _columnsChannel.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("channel", new TableInfo.Column("channel", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("disabled", new TableInfo.Column("disabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannel.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannel = new TableInfo("channel", _columnsChannel, _foreignKeysChannel, _indicesChannel);
        final TableInfo _existingChannel = TableInfo.read(_db, "channel");
        if (! _infoChannel.equals(_existingChannel)) {
          return new RoomOpenHelper.ValidationResult(false, "channel(com.rendara.bubblenotificationq.database.entity.Channel).\n"
                  + " Expected:\n" + _infoChannel + "\n"
                  + " Found:\n" + _existingChannel);
        }
        // 44 columns: id, name, state, lastUpdateTime and twenty colour fields, each present once
        // plain and once with the Dark suffix.
        final HashMap<String, TableInfo.Column> _columnsColorConfig = new HashMap<String, TableInfo.Column>(44);
        _columnsColorConfig.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("lastUpdateTime", new TableInfo.Column("lastUpdateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("incomingBackground", new TableInfo.Column("incomingBackground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("outgoingBackground", new TableInfo.Column("outgoingBackground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("incomingTextColor", new TableInfo.Column("incomingTextColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("outgoingTextColor", new TableInfo.Column("outgoingTextColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("containerBackground", new TableInfo.Column("containerBackground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("applicationNameTextColor", new TableInfo.Column("applicationNameTextColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("notificationTitleTextColor", new TableInfo.Column("notificationTitleTextColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("notificationTimeTextColor", new TableInfo.Column("notificationTimeTextColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("previewBackground", new TableInfo.Column("previewBackground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("previewTextColor", new TableInfo.Column("previewTextColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("commonIconTint", new TableInfo.Column("commonIconTint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("closeIconTint", new TableInfo.Column("closeIconTint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("actionTextColor", new TableInfo.Column("actionTextColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("replyBackground", new TableInfo.Column("replyBackground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("replyHintTextColor", new TableInfo.Column("replyHintTextColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("clearIconTint", new TableInfo.Column("clearIconTint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("appIconBackground", new TableInfo.Column("appIconBackground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("sendBackground", new TableInfo.Column("sendBackground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("bubbleBackground", new TableInfo.Column("bubbleBackground", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("bubbleTextColor", new TableInfo.Column("bubbleTextColor", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("incomingBackgroundDark", new TableInfo.Column("incomingBackgroundDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("outgoingBackgroundDark", new TableInfo.Column("outgoingBackgroundDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("incomingTextColorDark", new TableInfo.Column("incomingTextColorDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("outgoingTextColorDark", new TableInfo.Column("outgoingTextColorDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("containerBackgroundDark", new TableInfo.Column("containerBackgroundDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("applicationNameTextColorDark", new TableInfo.Column("applicationNameTextColorDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("notificationTitleTextColorDark", new TableInfo.Column("notificationTitleTextColorDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("notificationTimeTextColorDark", new TableInfo.Column("notificationTimeTextColorDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("previewBackgroundDark", new TableInfo.Column("previewBackgroundDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("previewTextColorDark", new TableInfo.Column("previewTextColorDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("commonIconTintDark", new TableInfo.Column("commonIconTintDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("closeIconTintDark", new TableInfo.Column("closeIconTintDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("actionTextColorDark", new TableInfo.Column("actionTextColorDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("replyBackgroundDark", new TableInfo.Column("replyBackgroundDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("replyHintTextColorDark", new TableInfo.Column("replyHintTextColorDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("clearIconTintDark", new TableInfo.Column("clearIconTintDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("appIconBackgroundDark", new TableInfo.Column("appIconBackgroundDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("sendBackgroundDark", new TableInfo.Column("sendBackgroundDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("bubbleBackgroundDark", new TableInfo.Column("bubbleBackgroundDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsColorConfig.put("bubbleTextColorDark", new TableInfo.Column("bubbleTextColorDark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysColorConfig = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesColorConfig = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoColorConfig = new TableInfo("color_config", _columnsColorConfig, _foreignKeysColorConfig, _indicesColorConfig);
        final TableInfo _existingColorConfig = TableInfo.read(_db, "color_config");
        if (! _infoColorConfig.equals(_existingColorConfig)) {
          return new RoomOpenHelper.ValidationResult(false, "color_config(com.rendara.bubblenotificationq.database.entity.ColorConfig).\n"
                  + " Expected:\n" + _infoColorConfig + "\n"
                  + " Found:\n" + _existingColorConfig);
        }
        // FTS tables are checked by their column names and by the options parsed from the create
        // statement. The capacity of 4 is only a size hint for three names.
        final HashSet<String> _columnsNotificationFts = new HashSet<String>(4);
        _columnsNotificationFts.add("title");
        _columnsNotificationFts.add("message");
        _columnsNotificationFts.add("sender");
        // The SQL passed here must match the CREATE VIRTUAL TABLE text in createAllTables, so
        // options such as tokenize and content are compared as well as the columns.
        final FtsTableInfo _infoNotificationFts = new FtsTableInfo("notification_fts", _columnsNotificationFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `notification_fts` USING FTS4(`title` TEXT, `message` TEXT, `sender` TEXT, tokenize=unicode61, content=`notification`)");
        final FtsTableInfo _existingNotificationFts = FtsTableInfo.read(_db, "notification_fts");
        if (! _infoNotificationFts.equals(_existingNotificationFts)) {
          return new RoomOpenHelper.ValidationResult(false, "notification_fts(com.rendara.bubblenotificationq.database.entity.NotificationFts).\n"
                  + " Expected:\n" + _infoNotificationFts + "\n"
                  + " Found:\n" + _existingNotificationFts);
        }
        // Reached only when all eight tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "857173b28a6c20e949451f6a53c263b0", "26d73053838535d7b74e51160499264d");
    // The file name comes from the configuration; the helper factory in that configuration decides
    // how the SQLite connection is actually opened.
    final SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    builder.name(configuration.name);
    // The RoomOpenHelper becomes the SQLite callback, so create, upgrade and open events reach the
    // delegate above.
    builder.callback(openCallback);
    return configuration.sqliteOpenHelperFactory.create(builder.build());
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because deleting every row and vacuuming can block
    // for a long time.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The deletes run in one transaction, so either all tables are emptied or, if one statement
      // throws, none are.
      super.beginTransaction();
      // Deleting from notification fires the BEFORE DELETE trigger, which removes the matching FTS
      // entries row by row before notification_fts itself is cleared below.
      _db.execSQL("DELETE FROM `notification`");
      _db.execSQL("DELETE FROM `notification_icon`");
      _db.execSQL("DELETE FROM `notification_status`");
      _db.execSQL("DELETE FROM `notification_info`");
      _db.execSQL("DELETE FROM `package_info`");
      _db.execSQL("DELETE FROM `channel`");
      _db.execSQL("DELETE FROM `color_config`");
      _db.execSQL("DELETE FROM `notification_fts`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so the transaction is always closed; without
      // setTransactionSuccessful having run, it rolls back.
      super.endTransaction();
      // A full WAL checkpoint moves committed changes from the write-ahead log into the main file
      // before VACUUM rebuilds it; the cursor is closed at once because only the side effect
      // matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If clearAllTables was called within an outer
      // transaction, that transaction is still open here, so the vacuum is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ChannelDao getNotificationIconDao() {
    // Double-checked locking: the fast path returns without locking once the field is set. The
    // second null check inside synchronized stops two threads that both saw null from each
    // building a ChannelDaoImpl.
    if (notificationIconDao != null) {
      return notificationIconDao;
    } else {
      synchronized(this) {
        if(notificationIconDao == null) {
          notificationIconDao = new ChannelDaoImpl(this);
        }
        return notificationIconDao;
      }
    }
  }

  @Override
  public ColorConfigDao getColorConfigDao() {
    // Same lazy pattern as the getter above; every getter locks on this, so concurrent first calls
    // to different getters wait for each other briefly.
    if (colorConfigDao != null) {
      return colorConfigDao;
    } else {
      synchronized(this) {
        if(colorConfigDao == null) {
          colorConfigDao = new ColorConfigDaoImpl(this);
        }
        return colorConfigDao;
      }
    }
  }

  @Override
  public NotificationDao getChannelDao() {
    // Returns a PackageInfoDaoImpl as the NotificationDao, created once and then reused.
    if (channelDao != null) {
      return channelDao;
    } else {
      synchronized(this) {
        if(channelDao == null) {
          channelDao = new PackageInfoDaoImpl(this);
        }
        return channelDao;
      }
    }
  }

  @Override
  public ChannelDao2 getNotificationPagingDao() {
    // The first call builds a NotificationDaoImpl bound to this database, and later calls return
    // that same object.
    if (notificationPagingDao != null) {
      return notificationPagingDao;
    } else {
      synchronized(this) {
        if(notificationPagingDao == null) {
          notificationPagingDao = new NotificationDaoImpl(this);
        }
        return notificationPagingDao;
      }
    }
  }

  @Override
  public ColorConfigDao2 getPackageSettingDao() {
    // Creates the IconDaoImpl only when the field is still null after taking the lock.
    if (packageSettingDao != null) {
      return packageSettingDao;
    } else {
      synchronized(this) {
        if(packageSettingDao == null) {
          packageSettingDao = new IconDaoImpl(this);
        }
        return packageSettingDao;
      }
    }
  }

  @Override
  public NotificationIconDao getPackageInfoDao() {
    // Hands out one NotificationInfoDao per database object, typed as NotificationIconDao.
    if (packageInfoDao != null) {
      return packageInfoDao;
    } else {
      synchronized(this) {
        if(packageInfoDao == null) {
          packageInfoDao = new NotificationInfoDao(this);
        }
        return packageInfoDao;
      }
    }
  }

  @Override
  public NotificationStatusDao getGlobalSettingDao() {
    // Lazy creation of NotificationStatusDao2. The volatile field makes the object visible to the
    // unlocked read once it is assigned.
    if (globalSettingDao != null) {
      return globalSettingDao;
    } else {
      synchronized(this) {
        if(globalSettingDao == null) {
          globalSettingDao = new NotificationStatusDao2(this);
        }
        return globalSettingDao;
      }
    }
  }

  @Override
  public NotificationInfoDao2 getNotificationInfoDao() {
    // The last DAO getter follows the same check, lock, recheck and create order; changing the
    // order could let two instances escape.
    if (notificationInfoDao != null) {
      return notificationInfoDao;
    } else {
      synchronized(this) {
        if(notificationInfoDao == null) {
          notificationInfoDao = new PackageInfoDaoImpl2(this);
        }
        return notificationInfoDao;
      }
    }
  }
}
