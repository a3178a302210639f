/*
 * Runs RemoveHistoryWorker and MigrationWorker through WorkManager under Robolectric, with a
 * FreshProcess rule around each test. Each test starts after a sticky battery broadcast of 90 out
 * of 100, so that the battery constraint allows the workers to run. Helpers run database calls on
 * Dispatchers.IO, insert sample notifications with back-dated timestamps, and store history_time
 * in the default shared preferences. Because the work runs on WorkManager's own threads, each test
 * enqueues a worker and then polls with waitUntil until the expected effect is seen, then checks
 * the database.
 */
package com.rendara.bubblenotificationq.worker

import android.content.Intent
import android.os.BatteryManager
import android.text.format.DateUtils
import androidx.preference.PreferenceManager
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.FreshProcess
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.database.entity.DbNotification
import com.rendara.bubblenotificationq.database.entity.PackageInfo
import com.rendara.bubblenotificationq.util.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    /**
     * These are getters, so each use reads the application and the database instance that are
     * current at that moment.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val db get() = NotificationDatabase.getInstance(app)

    @get:Rule
    val process = FreshProcess()

    @Before
    fun batteryNotLow() {
        // Both workers wait for a battery that is not low; the system reports it as a sticky broadcast.
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 90).putExtra(BatteryManager.EXTRA_SCALE, 100))
    }

    /**
     * runBlocking holds the test thread until the block ends on an IO thread, which keeps database
     * calls off the main thread.
     */
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** Lets WorkManager's threads and the main looper run until done() holds. */
    private fun waitUntil(done: () -> Boolean) {
        // At most 1000 rounds of 10 ms sleep, about 10 s plus idling time, before the test fails.
        repeat(1000) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        }
        fail("timed out")
    }

    private fun storeAged(hashKey: String, ageMillis: Long) = io {
        // The hash key is also used as the row's text; only the timestamp below sets its age.
        val row = DbNotification.createSample(0, hashKey, "Ann", hashKey, "pkg.history", false)
        row.timestamp = System.currentTimeMillis() - ageMillis
        db.getChannelDao().insert(row)
    }

    private fun setHistoryTime(value: String) =
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("history_time", value).commit()

    private fun stored(hashKey: String) = io { db.getChannelDao().getLatestByHashKey(hashKey) }

    @Test
    fun historyWorkerDeletesOnlyRowsOlderThanTheSetting() {
        // With the setting "2", the row aged 3 days must be deleted and the one aged 25 hours (one
        // day plus one hour) kept.
        setHistoryTime("2")
        storeAged("aged-3-days", 3 * DateUtils.DAY_IN_MILLIS)
        storeAged("aged-1-day", DateUtils.DAY_IN_MILLIS + DateUtils.HOUR_IN_MILLIS)

        RemoveHistoryWorker.enqueue(app, replace = true)

        waitUntil { stored("aged-3-days") == null }
        assertNotNull(stored("aged-1-day"))
    }

    @Test
    fun historyKeptForeverDeletesNothing() {
        setHistoryTime("1000")
        storeAged("aged-a-year", 365 * DateUtils.DAY_IN_MILLIS)
        val analytics = FirebaseAnalytics.getInstance(app)
        // Counting the events logged so far makes the wait below look only at events logged after
        // this point.
        val before = analytics.loggedEvents.size

        RemoveHistoryWorker.enqueue(app, replace = true)

        // The worker's "keep forever" event is the signal that it has finished, after which the
        // year-old row must still be stored.
        waitUntil { analytics.loggedEvents.drop(before).any { it.second.getString("package") == "keep forever" } }
        assertNotNull(stored("aged-a-year"))
    }

    @Test
    fun migrationWorkerRefreshesPackageInfoOnce() {
        val own = app.packageName
        io { db.getNotificationInfoDao().insert(PackageInfo(own, name = "")) }
        // Setting the stored version to 0 and naming the app's own package with an empty name make
        // the migration's effect visible.
        PreferenceStore.setCurrentAppVersion(app, 0)

        MigrationWorker.enqueue(app)

        val work = WorkManager.getInstance(app)
        waitUntil {
            // The wait reads the unique work registered under this name, and it ends once that
            // work has succeeded.
            work.getWorkInfosForUniqueWork("com.rendara.bubblenotificationq.worker.MigrationWorker").get()
                .firstOrNull()?.state == WorkInfo.State.SUCCEEDED
        }
        assertEquals(app.getString(R.string.app_name), io { db.getNotificationInfoDao().getByPackageName(own) }?.name)
        assertEquals(1038, PreferenceStore.getCurrentAppVersion(app))
    }
}
