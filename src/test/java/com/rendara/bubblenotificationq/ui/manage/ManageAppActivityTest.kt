/*
 * Exercises the manage-apps screens of ManageAppActivity against the real Room databases and a
 * shadow package manager. These are the app list, one app's info screen and one conversation's
 * thread screen, picked by the string extras the activity is launched with. Tests install fake
 * packages, launch a screen, and then alternate taps with polling. waitFor and settle advance the
 * main looper in frame steps while sleeping real time, so database and billing work on other
 * threads can reach the UI. Each check reads the stored rows back through DAO calls made off the
 * main thread. Every launched controller is kept so @After can destroy it before the next test
 * clears the databases.
 */
package com.rendara.bubblenotificationq.ui.manage

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.media.RingtoneManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.billing.binding.data.BillingRepository
import com.android.billingclient.api.PlayStore
import com.rendara.bubblenotificationq.FreshProcess
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.database.entity.DbNotification
import com.rendara.bubblenotificationq.database.entity.PackageInfo
import com.rendara.payment.data.local.LocalBillingDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.concurrent.thread

/** The manage-apps screens, started the ways the app starts ManageAppActivity. */
@RunWith(RobolectricTestRunner::class)
class ManageAppActivityTest {
    @get:Rule
    val process = FreshProcess()

    private val app = RuntimeEnvironment.getApplication()
    private val db = NotificationDatabase.getInstance(app)
    private val dao = db.getNotificationInfoDao()

    @Before
    fun emptyDatabases() {
        // Both databases are emptied off the main thread, as Room requires for clearAllTables.
        // join blocks until that is done.
        thread { db.clearAllTables(); LocalBillingDb.getInstance(app).clearAllTables() }.join()
    }

    private val screens = mutableListOf<ActivityController<ManageAppActivity>>()

    /** Screens of a test stop with it: their view models write to the same database. */
    @After
    fun closeScreensAndStore() {
        screens.forEach { it.pause().stop().destroy() }
        // Ends any billing connection and forgets owned skus that premiumPurchase set up, so the
        // next test starts unpaid.
        BillingRepository.getInstance(app).endConnection()
        PlayStore.ownedSkus.clear()
    }

    /**
     * Runs a DAO call on the IO dispatcher and blocks the test thread until it returns.
     */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** Runs the main thread, frames included, until the condition holds. */
    private fun waitFor(condition: () -> Boolean) {
        // 20 s of real time. When it runs out, check throws IllegalStateException with "timed
        // out".
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // 16 ms of looper time is about one frame, so pending layouts, LiveData dispatches and
            // UI posts all run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // The real-time sleep gives background threads, such as Room queries and billing
            // callbacks, a chance to post their results.
            Thread.sleep(5)
        }
    }

    /** Lets the screen take in what it has written and the database has sent, as a user would before a tap. */
    private fun settle() = repeat(20) {
        // 20 rounds add up to 320 ms of looper time and at least 200 ms of real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        Thread.sleep(10)
    }

    /**
     * Registers a package with the shadow package manager only. No APK or real app exists behind
     * it.
     */
    private fun installApp(pkg: String, label: String, launcher: Boolean = true, system: Boolean = false) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(android.content.pm.PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg
                nonLocalizedLabel = label
                // A system app is marked only by FLAG_SYSTEM. The system-app menu tests rely on
                // that flag.
                if (system) flags = ApplicationInfo.FLAG_SYSTEM
            }
        })
        // Only packages with an activity matching MAIN/LAUNCHER are listed, so launcher = false
        // leaves a package out unless system apps are shown.
        if (launcher) {
            val main = ComponentName(pkg, "$pkg.Main")
            pm.addActivityIfNotPresent(main)
            pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
    }

    private fun launch(vararg extras: Pair<String, String>): ManageAppActivity {
        val intent = Intent(app, ManageAppActivity::class.java)
        for ((key, value) in extras) intent.putExtra(key, value)
        // Each controller is recorded for @After, and the activity is returned already resumed and
        // visible.
        return Robolectric.buildActivity(ManageAppActivity::class.java, intent).setup().also { screens += it }.get()
    }

    /** A tap on the settled screen: the view must take touches. */
    private fun tap(view: View) {
        settle()
        // View.performClick calls the listener even on a disabled view. This assertion makes sure
        // the test only taps what a user could.
        assertTrue("$view is disabled", view.isEnabled)
        view.performClick()
    }

    private fun texts(view: View): List<String> = when {
        // CompoundButton is itself a TextView, so it must be matched first. Otherwise switch and
        // radio labels would count as row text.
        view is CompoundButton -> emptyList()
        view is TextView -> listOf(view.text.toString())
        // Walks depth-first in child order, so the first text of a row is its topmost or leftmost
        // label.
        view is ViewGroup -> view.children().flatMap { texts(it) }
        else -> emptyList()
    }

    private fun ViewGroup.children() = (0 until childCount).map { getChildAt(it) }
    /**
     * The column is the parent of the device settings row. The app and thread screens lay their
     * rows out as its direct children.
     */
    private fun column(activity: ManageAppActivity) = activity.findViewById<View>(R.id.device_settings).parent as ViewGroup

    /** The ringtone row of the app or thread screen, and the muted (badge) row after it. */
    private fun ringtone(activity: ManageAppActivity) =
        (activity.findViewById<View>(R.id.ringtone_title) ?: activity.findViewById(R.id.ringtone_label)).parent as View
    /**
     * Depends on layout order: the muted row must be the sibling right after the ringtone row. If
     * the ringtone row is last, getChildAt returns null.
     */
    private fun muted(activity: ManageAppActivity) = column(activity).let { it.getChildAt(it.indexOfChild(ringtone(activity)) + 1) }

    /**
     * A RecyclerView's children are only its laid-out rows, so these helpers see what is on
     * screen, not every item in the adapter.
     */
    private fun RecyclerView.rows() = children()
    private fun RecyclerView.titles() = rows().map { texts(it).first() }
    /**
     * Throws NoSuchElementException when no laid-out row has that first text. Callers therefore
     * wait for the list before calling it.
     */
    private fun RecyclerView.row(title: String) = rows().first { texts(it).first() == title }
    private fun ManageAppActivity.menu() = findViewById<Toolbar>(R.id.toolbar).menu
    private fun ManageAppActivity.list() = findViewById<RecyclerView>(R.id.appListView)

    private fun premiumPurchase() {
        val premium = LocalBillingDb.getInstance(app).premiumStatusDao().getPremiumStatus()
        // A Room LiveData only queries while it has an observer. The empty forever-observer keeps
        // it updating so the wait below can read value.
        premium.observeForever { }
        PlayStore.ownedSkus += "upgrade_premium"
        BillingRepository.getInstance(app).startConnection()
        // Returns once the purchase has gone from the fake store through the billing repository
        // into the local premium row.
        waitFor { premium.value?.isPremium == true }
    }

    private val mail = "com.example.mail"

    private fun appInfo() = launch("package_name" to mail, "app_name" to "Mail")

    /**
     * Returns null until the screen has written the package row.
     */
    private fun storedPackage() = io { dao.getByPackageName(mail) }

    @Test
    fun appListStoresTheLauncherAppsAndOpensOne() {
        installApp(mail, "Mail")
        installApp("com.example.camera", "Camera")
        installApp("com.example.service", "Service", launcher = false)
        // With no extras, the activity opens the app list.
        val activity = launch()
        val list = activity.list()

        // The app itself is a launcher app too.
        waitFor { list.titles() == listOf("Bubble Notification", "Camera", "Mail") }
        assertEquals("Manage apps", activity.title)
        // The list also stores one row per listed app. The names are sorted here because the DAO's
        // order is not asserted.
        assertEquals(listOf("Bubble Notification", "Camera", "Mail"), io { dao.getAll() }.map { it.name }.sorted())

        // Tapping a row opens that app's info screen in the same activity. It is ready once the
        // title changes and the device settings row exists.
        tap(list.row("Mail"))
        waitFor { activity.title == "Mail" && activity.findViewById<View>(R.id.device_settings) != null }
    }

    @Test
    fun searchNarrowsTheList() {
        installApp(mail, "Mail")
        installApp("com.example.camera", "Camera")
        val activity = launch()
        val list = activity.list()
        // Three rows (this app plus the two installed ones) show that the list has loaded before
        // the query is set.
        waitFor { list.childCount == 3 }

        // submit is false, so the list narrows as the query text changes, without a search submit.
        activity.findViewById<SearchView>(R.id.search_view).setQuery("mai", false)

        waitFor { list.titles() == listOf("Mail") }
    }

    @Test
    fun rowSwitchTurnsAnAppOffAndOn() {
        installApp(mail, "Mail")
        val list = launch().list()
        // Two rows means this app and Mail are both listed.
        waitFor { list.childCount == 2 }
        val toggle = list.row("Mail").findViewById<CompoundButton>(R.id.app_toggle)
        assertTrue(toggle.isChecked)

        tap(toggle)
        // The switch first writes the disabled flag to the database. The unchecked state is then
        // checked on the same view.
        waitFor { storedPackage()?.disabled == true }
        assertFalse(toggle.isChecked)

        tap(toggle)
        waitFor { storedPackage()?.disabled == false }
    }

    @Test
    fun menuDeselectsAndSelectsAllApps() {
        installApp(mail, "Mail")
        installApp("com.example.camera", "Camera")
        val activity = launch()
        val list = activity.list()
        fun switches() = list.rows().map { it.findViewById<CompoundButton>(R.id.app_toggle).isChecked }
        // All three switches start on. Deselect all must turn every one off, in the list and in
        // every stored row.
        waitFor { switches() == listOf(true, true, true) }

        activity.menu().performIdentifierAction(R.id.menu_deselect_all, 0)
        waitFor { switches() == listOf(false, false, false) }
        assertTrue(io { dao.getAll() }.all { it.disabled })

        activity.menu().performIdentifierAction(R.id.menu_select_all, 0)
        waitFor { switches() == listOf(true, true, true) }
        assertTrue(io { dao.getAll() }.none { it.disabled })
    }

    @Test
    fun menuShowsAndHidesSystemApps() {
        installApp(mail, "Mail")
        // This package has no launcher activity but carries the system flag, so it only appears
        // once system apps are shown.
        installApp("com.example.provider", "Provider", launcher = false, system = true)
        val activity = launch()
        val list = activity.list()
        waitFor { list.titles() == listOf("Bubble Notification", "Mail") }
        val show = activity.menu().findItem(R.id.menu_show_system_app)
        val hide = activity.menu().findItem(R.id.menu_hide_system_app)
        assertTrue(show.isVisible)
        assertFalse(hide.isVisible)

        activity.menu().performIdentifierAction(R.id.menu_show_system_app, 0)
        waitFor { "Provider" in list.titles() }
        // The row is stored with isSystem true once it is listed.
        assertEquals(true, io { dao.getByPackageName("com.example.provider") }?.isSystem)
        assertFalse(activity.menu().findItem(R.id.menu_show_system_app).isVisible)
        assertTrue(activity.menu().findItem(R.id.menu_hide_system_app).isVisible)

        activity.menu().performIdentifierAction(R.id.menu_hide_system_app, 0)
        waitFor { "Provider" !in list.titles() }
        assertTrue(activity.menu().findItem(R.id.menu_show_system_app).isVisible)
    }

    @Test
    fun appInfoShowsTheAppsChannelsWithSwitchesAndItsConversations() {
        installApp(mail, "Mail")
        // The sample notification is stored under Mail before the screen opens, so the screen
        // lists a channel and a conversation.
        io { runBlocking { db.getChannelDao().insert(DbNotification.createSample(0, "thread-1", "Ann", "hi", mail, false)) } }
        val activity = appInfo()
        // The first two RecyclerViews in the column are taken in layout order as the channel list
        // and the conversation list. Destructuring fails if fewer than two exist.
        val (channelList, conversationList) = column(activity).children().filterIsInstance<RecyclerView>()
        assertEquals("Mail", activity.title)

        // Both lists load asynchronously, so one wait checks both.
        waitFor { channelList.titles() == listOf("channelId") && conversationList.titles() == listOf("Ann") }
        val toggle = channelList.row("channelId").findViewById<CompoundButton>(R.id.channel_toggle)
        assertTrue(toggle.isChecked)
        tap(toggle)
        // The channel switch stores its disabled flag in the icon database's channel row for this
        // package and channel id.
        waitFor { io { db.getNotificationIconDao().getChannel(mail, "channelId") }?.disabled == true }

        tap(conversationList.row("Ann"))
        // Tapping a conversation opens its thread screen, titled with the conversation title.
        waitFor { activity.title == "Ann" }
    }

    @Test
    fun importanceRadiosStoreTheModeAndShowTheStoredOne() {
        installApp(mail, "Mail")
        val activity = appInfo()
        waitFor { storedPackage() != null }
        // Each radio maps to the mode number the test expects in the package row: silent 0,
        // vibrate 1, sound 2, default 3.
        val modes = listOf(R.id.radio_silent to 0, R.id.radio_vibrate to 1, R.id.radio_sound to 2, R.id.radio_default_mode to 3)
        for ((radio, mode) in modes) {
            tap(activity.findViewById(radio))
            waitFor { storedPackage()?.mode == mode }
        }

        // The first screen is destroyed and taken off the list, so its view model cannot write
        // over the row changed next and @After does not destroy it again.
        screens.removeAt(0).pause().stop().destroy()
        // The mode is written straight to the database. The reopened screen must show the stored
        // value, not something kept in memory.
        io { dao.update(storedPackage()!!.apply { this.mode = 1 }) }
        val reopened = appInfo()
        // The vibrate radio ends up checked, and the stored mode stays 1, so the screen read the
        // row without rewriting it.
        waitFor { reopened.findViewById<RadioButton>(R.id.radio_vibrate).isChecked }
        assertEquals(1, storedPackage()?.mode)
    }

    @Test
    fun enabledSwitchTurnsTheAppOffAndTheSystemSettingsOpen() {
        installApp(mail, "Mail")
        val activity = appInfo()
        waitFor { storedPackage() != null }

        // Turning the app off stores disabled. The test then expects the importance radios to be
        // disabled.
        tap(activity.findViewById(R.id.switch_package_container))
        waitFor { storedPackage()?.disabled == true }
        waitFor { !activity.findViewById<View>(R.id.radio_sound).isEnabled }

        // Device settings opens the system notification settings for this package, named in the
        // EXTRA_APP_PACKAGE extra.
        tap(activity.findViewById(R.id.device_settings))
        val settings = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(mail, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }

    /** The ringtone row and the muted switch take taps in sound mode; the muted switch for premium users only. */
    @Test
    fun unpaidUserGetsTheUpgradeDialogForTheRingtone() {
        installApp(mail, "Mail")
        val activity = appInfo()
        waitFor { storedPackage() != null }
        // The ringtone row only takes taps in sound mode, so sound is chosen first.
        tap(activity.findViewById(R.id.radio_sound))
        val ringtone = ringtone(activity)
        // The row enables once sound mode is stored and read back.
        waitFor { ringtone.isEnabled }

        tap(ringtone)
        // The upgrade dialog belongs to the screen currently shown in the navigation host. It is
        // looked up through that screen's child manager.
        val screen = activity.supportFragmentManager.findFragmentById(R.id.nav_manage_app_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!
        waitFor { screen.childFragmentManager.findFragmentByTag("dialog_premium") != null }
        // An unpaid user gets no ringtone picker, and the muted row stays disabled.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        assertFalse(muted(activity).isEnabled)
    }

    @Test
    fun premiumUserPicksARingtoneAndMutesTheApp() {
        // The purchase must be stored before the screen opens.
        premiumPurchase()
        installApp(mail, "Mail")
        val activity = appInfo()
        waitFor { storedPackage() != null }
        tap(activity.findViewById(R.id.radio_sound))
        val ringtone = ringtone(activity)
        // A premium user in sound mode gets both the ringtone row and the muted row enabled.
        waitFor { ringtone.isEnabled && muted(activity).isEnabled }

        tap(ringtone)
        // The picker is started for a result, so it is read from the for-result queue.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.intent.action)

        tap(muted(activity))
        waitFor { storedPackage()?.overrideDefault == true }
    }

    @Test
    fun threadInfoTogglesEnabledAndBadgeAndSetsImportance() {
        premiumPurchase()
        val key = "thread-1"
        // hash_key and notification_title select the thread screen for one conversation of Mail.
        // Its settings live in the package-info table, looked up by that key.
        val activity = launch("package_name" to mail, "app_name" to "Mail", "hash_key" to key, "notification_title" to "Ann")
        val infos = db.getPackageInfoDao()
        fun stored() = io { infos.getByHashKey(key) }
        assertEquals("Ann", activity.title)
        // The thread's row exists once the screen has written it.
        waitFor { stored() != null }

        tap(activity.findViewById(R.id.switch_package_container))
        waitFor { stored()?.disabled == true }
        tap(activity.findViewById(R.id.switch_package_container))
        waitFor { stored()?.disabled == false }

        // The radios re-enable after the thread is switched back on. Sound mode is then stored as
        // 2, the same mapping as the app screen.
        waitFor { activity.findViewById<View>(R.id.radio_sound).isEnabled }
        tap(activity.findViewById(R.id.radio_sound))
        waitFor { stored()?.mode == 2 }

        val badge = muted(activity)
        waitFor { badge.isEnabled }
        tap(badge)
        waitFor { stored()?.overrideDefault == true }
    }
}
