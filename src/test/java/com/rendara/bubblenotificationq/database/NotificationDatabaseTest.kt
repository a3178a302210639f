/*
 * Tests NotificationDatabase under Robolectric, with FreshProcess clearing its singleton before
 * and after each test. Most checks go two ways: a value written through a DAO is read back both
 * through that DAO and by raw SQL on the open helper. This pins down which table and column each
 * DAO getter actually writes. Further tests cover table creation, the FTS query string, paged
 * full-text search, and PreferenceController loading the active ColorConfig row.
 */
package com.rendara.bubblenotificationq.database

import androidx.room.paging.LimitOffsetDataSource
import com.rendara.bubblenotificationq.FreshProcess
import com.rendara.bubblenotificationq.config.PreferenceController
import com.rendara.bubblenotificationq.database.entity.Channel
import com.rendara.bubblenotificationq.database.entity.ColorConfig
import com.rendara.bubblenotificationq.database.entity.DbNotification
import com.rendara.bubblenotificationq.database.entity.NotificationIcon
import com.rendara.bubblenotificationq.database.entity.NotificationInfo
import com.rendara.bubblenotificationq.database.entity.NotificationStatus
import com.rendara.bubblenotificationq.database.entity.PackageInfo
import com.rendara.bubblenotificationq.util.FtsQueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationDatabaseTest {
    @get:Rule
    val process = FreshProcess()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * db is a getter, so each use calls getInstance again. Within one test it gives back the same
     * object, which the first test asserts.
     */
    private val db get() = NotificationDatabase.getInstance(app)

    /** First column of the first row, read straight from SQLite (Room refuses the main thread). */
    private fun value(sql: String, vararg args: String): String? = runBlocking(Dispatchers.IO) {
        // Every column is read as a string, so counts and booleans are compared with "1". The args
        // bind to the ? placeholders in order.
        db.openHelper.readableDatabase.query(sql, args).use { if (it.moveToFirst()) it.getString(0) else null }
    }

    /**
     * Runs DAO suspend calls on an IO thread and blocks until they finish, so the assertions that
     * follow see the writes.
     */
    private fun io(block: suspend () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun opensFromGetInstanceWithAllTables() {
        assertSame(db, NotificationDatabase.getInstance(app))
        for (table in listOf("notification", "notification_icon", "notification_status", "notification_info",
                "package_info", "channel", "color_config", "notification_fts")) {
            // sqlite_master has one row per schema object. A table that is absent gives null,
            // which fails the equality check.
            assertEquals(table, value("SELECT name FROM sqlite_master WHERE name = ?", table))
        }
    }

    @Test
    fun eachDaoReadsAndWritesItsOwnTable() = io {
        val key = "dao-key"
        // Each block writes through one DAO getter and reads the same value from a named table.
        // This fixes the mapping as it stands: getChannelDao writes notification,
        // getNotificationIconDao writes channel, getPackageSettingDao writes notification_icon,
        // getPackageInfoDao writes notification_info, getGlobalSettingDao writes
        // notification_status and getNotificationInfoDao writes package_info.
        db.getChannelDao().insert(DbNotification.createSample(0, key, "Ann", "hello", "pkg.dao", false))
        assertEquals("hello", db.getChannelDao().getLatestByHashKey(key)?.message)
        assertEquals("1", value("SELECT count(*) FROM notification WHERE hashKey = ?", key))

        db.getNotificationIconDao().insert(Channel("pkg.dao", "chat"))
        db.getNotificationIconDao().setDisabled("pkg.dao", "chat", true)
        assertEquals(true, db.getNotificationIconDao().getChannel("pkg.dao", "chat")?.disabled)
        // SQLite has no boolean type; Room stores true as the integer 1, which reads back here as
        // "1".
        assertEquals("1", value("SELECT disabled FROM channel WHERE packageName = ?", "pkg.dao"))

        db.getPackageSettingDao().insertIcon(NotificationIcon(key, "/icon.png", 1L))
        assertEquals("/icon.png", db.getPackageSettingDao().getIcon(key)?.path)
        assertEquals("/icon.png", value("SELECT path FROM notification_icon WHERE hashKey = ?", key))

        db.getPackageInfoDao().insert(NotificationInfo(key, "pkg.dao"))
        db.getPackageInfoDao().updateRingtone(key, "content://tone")
        assertEquals("content://tone", db.getPackageInfoDao().getByHashKey(key)?.ringtone)
        assertEquals("content://tone", value("SELECT ringtone FROM notification_info WHERE hashKey = ?", key))

        db.getGlobalSettingDao().upsert(NotificationStatus(key, false))
        db.getGlobalSettingDao().setClosed(key, true)
        assertEquals("1", value("SELECT closed FROM notification_status WHERE hashKey = ?", key))

        db.getNotificationInfoDao().insert(PackageInfo("pkg.dao", name = "Dao"))
        db.getNotificationInfoDao().updateDisabled("pkg.dao", true)
        assertEquals(true, db.getNotificationInfoDao().getByPackageName("pkg.dao")?.disabled)
        assertEquals("Dao", value("SELECT name FROM package_info WHERE packageName = ?", "pkg.dao"))

        // insert returns the new row id, and activate takes that id. The raw query then expects
        // state 1 on the activated row.
        val id = db.getColorConfigDao().insert(ColorConfig(name = "dusk"))
        db.getColorConfigDao().activate(id)
        assertEquals("dusk", db.getColorConfigDao().getActive()?.name)
        assertEquals("1", value("SELECT state FROM color_config WHERE name = ?", "dusk"))
    }

    @Test
    fun ftsQueryMatchesWordPrefixesInTheMessage() {
        // Each word of the input becomes a prefix term limited to the message column: "hi there"
        // gives "message:hi* message:there*".
        assertEquals("message:hi* message:there*", FtsQueryBuilder.buildDefaultQuery("hi there"))
    }

    @Test
    fun fullTextSearchFindsMessagesByWords() = io {
        val key = "fts-key"
        // Three rows share key and one uses other-key. Only "see you at the station" has both a
        // word starting with stat and the word see under key. "station closed" lacks see, "hello
        // there" matches neither word, and "see the station" is filtered out by its hashKey.
        for ((hashKey, text) in listOf(key to "see you at the station", key to "station closed",
                key to "hello there", "other-key" to "see the station")) {
            db.getChannelDao().insert(DbNotification.createSample(0, hashKey, "Bob", text, "pkg.fts", false))
        }
        val query = FtsQueryBuilder.buildDefaultQuery("stat see")
        val source = db.getNotificationPagingDao().searchNotifications(key, query).create()
        // The paging factory's source is a Room LimitOffsetDataSource, so loadRange(0, 10) reads
        // up to ten rows directly without building a PagedList.
        val found = (source as LimitOffsetDataSource<DbNotification>).loadRange(0, 10)
        assertEquals(listOf("see you at the station"), found.map { it.message })
        // The doubled space and the trailing space must give the same rows, so any empty words
        // from the input must not change the query.
        val spaced = db.getNotificationPagingDao().searchNotifications(key, FtsQueryBuilder.buildDefaultQuery("stat  see ")).create()
        assertEquals(found.map { it.message }, (spaced as LimitOffsetDataSource<DbNotification>).loadRange(0, 10).map { it.message })
    }

    @Test
    fun preferenceControllerLoadsTheActiveColourScheme() {
        io { db.getColorConfigDao().activate(db.getColorConfigDao().insert(ColorConfig(name = "night"))) }
        val controller = PreferenceController.getOrCreate(app)
        // reload is called so that the controller reads the row that was activated just above,
        // whatever it held when getOrCreate returned.
        controller.reload()
        assertEquals("night", controller.config.colorConfig.name)
        // state 1 is the value activate leaves on the active row.
        assertTrue(controller.config.colorConfig.state == 1)
    }
}
