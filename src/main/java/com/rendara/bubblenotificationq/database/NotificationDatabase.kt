/*
 * Creates one shared Room database and upgrades older database files one version at a time.
 * getInstance builds the database on the first call and caches it. Later callers get the same
 * object and reach the tables through the abstract DAO getters. On upgrade, Room runs the
 * migrations in order from the stored version, each one a single step. When no chain of migrations
 * covers a version, Room drops the tables and rebuilds them instead.
 */
package com.rendara.bubblenotificationq.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.rendara.bubblenotificationq.database.dao.ChannelDao
import com.rendara.bubblenotificationq.database.dao.ChannelDao2
import com.rendara.bubblenotificationq.database.dao.ColorConfigDao2
import com.rendara.bubblenotificationq.database.dao.NotificationDao
import com.rendara.bubblenotificationq.database.dao.NotificationIconDao
import com.rendara.bubblenotificationq.database.dao.NotificationInfoDao2
import com.rendara.bubblenotificationq.database.dao.NotificationStatusDao
import com.rendara.bubblenotificationq.database.dao.ColorConfigDao

/**
 * Room database for notifications, their search index, channels, package info, icons and colour
 * configs. Obtain it only through getInstance so one instance is shared.
 */
abstract class NotificationDatabase : RoomDatabase() {
    /**
     * Each getter returns one DAO. The return type, not the getter's name, decides which queries a
     * caller reaches; this one gives ChannelDao.
     */
    abstract fun getNotificationIconDao(): ChannelDao
    abstract fun getColorConfigDao(): ColorConfigDao
    abstract fun getChannelDao(): NotificationDao
    abstract fun getNotificationPagingDao(): ChannelDao2
    abstract fun getPackageSettingDao(): ColorConfigDao2
    abstract fun getPackageInfoDao(): NotificationIconDao
    abstract fun getGlobalSettingDao(): NotificationStatusDao
    abstract fun getNotificationInfoDao(): NotificationInfoDao2

    companion object {
        /**
         * Volatile, so a thread reading instance sees the object that another thread wrote inside
         * the lock in getInstance.
         */
        @Volatile
        private var instance: NotificationDatabase? = null

        /**
         * SQLite will not add a NOT NULL column unless it has a non-null default. Each such step
         * therefore gives one, and existing notification_icon rows get timestamp 0.
         */
        private val MIGRATION_1_2 = object : androidx.room.migration.Migration(1, 2) {
            override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE notification_icon ADD COLUMN timestamp INTEGER NOT NULL DEFAULT 0"
                )
            }
        }
        private val MIGRATION_2_3 = object : androidx.room.migration.Migration(2, 3) {
            override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE package_info ADD COLUMN name TEXT NOT NULL DEFAULT ''"
                )
            }
        }
        /**
         * isSystem is stored as an INTEGER because SQLite has no boolean type. Every row present
         * at upgrade time starts at 0.
         */
        private val MIGRATION_3_4 = object : androidx.room.migration.Migration(3, 4) {
            override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE package_info ADD COLUMN isSystem INTEGER NOT NULL DEFAULT 0"
                )
            }
        }
        /**
         * channelId is nullable and has no default, so rows stored before version 5 keep null
         * there.
         */
        private val MIGRATION_4_5 = object : androidx.room.migration.Migration(4, 5) {
            override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE notification ADD COLUMN channelId TEXT")
            }
        }
        /**
         * The composite primary key lets a package have many channels, but each (packageName,
         * channel) pair can appear only once. ChannelDao.getChannel looks rows up by the same
         * pair.
         */
        private val MIGRATION_5_6 = object : androidx.room.migration.Migration(5, 6) {
            override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE channel (packageName TEXT NOT NULL, channel TEXT NOT NULL, disabled INTEGER NOT NULL DEFAULT 0, mode INTEGER NOT NULL DEFAULT 3, PRIMARY KEY (packageName, channel))"
                )
            }
        }
        private val MIGRATION_6_7 = object : androidx.room.migration.Migration(6, 7) {
            override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE notification ADD COLUMN messageCode INTEGER NOT NULL DEFAULT 0"
                )
            }
        }
        /**
         * IF NOT EXISTS leaves an existing color_config untouched. Each colour column has a Dark
         * twin.
         */
        private val MIGRATION_7_8 = object : androidx.room.migration.Migration(7, 8) {
            override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
                database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `color_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `state` INTEGER NOT NULL, `lastUpdateTime` INTEGER NOT NULL, `incomingBackground` INTEGER NOT NULL, `outgoingBackground` INTEGER NOT NULL, `incomingTextColor` INTEGER NOT NULL, `outgoingTextColor` INTEGER NOT NULL, `containerBackground` INTEGER NOT NULL, `applicationNameTextColor` INTEGER NOT NULL, `notificationTitleTextColor` INTEGER NOT NULL, `notificationTimeTextColor` INTEGER NOT NULL, `previewBackground` INTEGER NOT NULL, `previewTextColor` INTEGER NOT NULL, `commonIconTint` INTEGER NOT NULL, `closeIconTint` INTEGER NOT NULL, `actionTextColor` INTEGER NOT NULL, `replyBackground` INTEGER NOT NULL, `replyHintTextColor` INTEGER NOT NULL, `clearIconTint` INTEGER NOT NULL, `appIconBackground` INTEGER NOT NULL, `sendBackground` INTEGER NOT NULL, `bubbleBackground` INTEGER NOT NULL, `bubbleTextColor` INTEGER NOT NULL, `incomingBackgroundDark` INTEGER NOT NULL, `outgoingBackgroundDark` INTEGER NOT NULL, `incomingTextColorDark` INTEGER NOT NULL, `outgoingTextColorDark` INTEGER NOT NULL, `containerBackgroundDark` INTEGER NOT NULL, `applicationNameTextColorDark` INTEGER NOT NULL, `notificationTitleTextColorDark` INTEGER NOT NULL, `notificationTimeTextColorDark` INTEGER NOT NULL, `previewBackgroundDark` INTEGER NOT NULL, `previewTextColorDark` INTEGER NOT NULL, `commonIconTintDark` INTEGER NOT NULL, `closeIconTintDark` INTEGER NOT NULL, `actionTextColorDark` INTEGER NOT NULL, `replyBackgroundDark` INTEGER NOT NULL, `replyHintTextColorDark` INTEGER NOT NULL, `clearIconTintDark` INTEGER NOT NULL, `appIconBackgroundDark` INTEGER NOT NULL, `sendBackgroundDark` INTEGER NOT NULL, `bubbleBackgroundDark` INTEGER NOT NULL, `bubbleTextColorDark` INTEGER NOT NULL)"
                )
            }
        }
        /**
         * ringtone stays nullable in both tables, which matches the String? parameters of the
         * updateRingtone methods in NotificationInfoDao2 and NotificationIconDao.
         */
        private val MIGRATION_8_9 = object : androidx.room.migration.Migration(8, 9) {
            override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE package_info ADD COLUMN ringtone TEXT")
                database.execSQL(
                    "ALTER TABLE package_info ADD COLUMN overrideDefault INTEGER NOT NULL DEFAULT 0"
                )
                database.execSQL("ALTER TABLE notification_info ADD COLUMN ringtone TEXT")
                database.execSQL(
                    "ALTER TABLE notification_info ADD COLUMN overrideDefault INTEGER NOT NULL DEFAULT 0"
                )
            }
        }
        // Adds the full-text search table for notifications and keeps it in sync through triggers
        private val MIGRATION_9_10 = object : androidx.room.migration.Migration(9, 10) {
            override fun migrate(database: androidx.sqlite.db.SupportSQLiteDatabase) {
                // content=notification makes an external-content FTS4 table. It stores only the
                // index and reads title, message and sender back from notification by rowid, so
                // the triggers below must keep the two tables in step.
                database.execSQL(
                    "CREATE VIRTUAL TABLE IF NOT EXISTS `notification_fts` USING FTS4(`title` TEXT, `message` TEXT, `sender` TEXT, tokenize=unicode61, content=`notification`)"
                )
                // The BEFORE triggers drop the index entry while the old row still exists. An
                // external-content table needs the old values to remove their terms, so deleting
                // after the change would leave stale terms.
                database.execSQL(
                    "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notification_fts_BEFORE_UPDATE BEFORE UPDATE ON `notification` BEGIN DELETE FROM `notification_fts` WHERE `docid`=OLD.`rowid`; END"
                )
                database.execSQL(
                    "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notification_fts_BEFORE_DELETE BEFORE DELETE ON `notification` BEGIN DELETE FROM `notification_fts` WHERE `docid`=OLD.`rowid`; END"
                )
                // The AFTER triggers index the new values under docid = rowid. For example,
                // inserting a row that gets rowid 42 adds docid 42, and updating that row removes
                // docid 42 and then adds it again with the new text.
                database.execSQL(
                    "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notification_fts_AFTER_UPDATE AFTER UPDATE ON `notification` BEGIN INSERT INTO `notification_fts`(`docid`, `title`, `message`, `sender`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`message`, NEW.`sender`); END"
                )
                database.execSQL(
                    "CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_notification_fts_AFTER_INSERT AFTER INSERT ON `notification` BEGIN INSERT INTO `notification_fts`(`docid`, `title`, `message`, `sender`) VALUES (NEW.`rowid`, NEW.`title`, NEW.`message`, NEW.`sender`); END"
                )
                // The triggers only fire on later changes. The rebuild indexes the notification
                // rows that already existed, and without it those rows would not be searchable.
                database.execSQL("INSERT INTO notification_fts(notification_fts) VALUES ('rebuild')")
            }
        }

        /**
         * The application context is used so the database never holds on to a short-lived context.
         */
        fun getInstance(context: Context): NotificationDatabase {
            // The lock covers the whole call, so two early callers cannot both build a database.
            // Every call still takes the lock, even after instance is set.
            synchronized(this) {
                // If the added migrations cannot lead from the file's version to the current one,
                // for example on a downgrade, fallbackToDestructiveMigration drops every table and
                // its data. allowMainThreadQueries is not called, so the blocking DAO methods must
                // run off the main thread.
                return instance ?: Room
                    .databaseBuilder(
                        context.applicationContext,
                        NotificationDatabase::class.java,
                        "notification_database"
                    )
                    .fallbackToDestructiveMigration()
                    .addMigrations(
                        MIGRATION_1_2,
                        MIGRATION_2_3,
                        MIGRATION_3_4,
                        MIGRATION_4_5,
                        MIGRATION_5_6,
                        MIGRATION_6_7,
                        MIGRATION_7_8,
                        MIGRATION_8_9,
                        MIGRATION_9_10
                    )
                    .build()
                    .also { instance = it }
            }
        }
    }
}
