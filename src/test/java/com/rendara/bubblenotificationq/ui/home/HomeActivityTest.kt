/*
 * Drives the home screen through Robolectric as a user would. It launches from the launcher
 * intent, goes through the welcome and permission screens, and then uses the fab, service and test
 * buttons, the bottom-bar menu, its sheets and the back-press dialogs. Each test ends by checking
 * the effect: preferences, started intents and services, posted notifications, alarms or component
 * states. Every test begins with launch, which sets overlay permission and the `ctl` controller.
 * The private helpers rely on the main looper staying paused, so UI work runs only when idle
 * advances it.
 */
package com.rendara.bubblenotificationq.ui.home

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.billing.binding.data.BillingRepository
import app.billing.binding.data.idleUntil
import com.android.billingclient.api.PlayStore
import com.rendara.bubblenotificationq.FreshProcess
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.receiver.BootCompletedReceiver
import com.rendara.bubblenotificationq.service.NotificationService
import com.rendara.bubblenotificationq.ui.colorscheme.ColorSchemeActivity
import com.rendara.bubblenotificationq.ui.history.NotificationHistoryActivity
import com.rendara.bubblenotificationq.ui.manage.ManageAppActivity
import com.rendara.bubblenotificationq.ui.payment.base.PaymentActivity
import com.rendara.bubblenotificationq.ui.settings.SettingsActivity
import com.rendara.bubblenotificationq.ui.tts.VoiceMessageActivity
import com.rendara.bubblenotificationq.util.PreferenceStore
import com.rendara.payment.data.local.LocalBillingDb
import java.time.Duration
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Suppress("UNCHECKED_CAST")
class HomeActivityTest {
    @get:Rule
    val process = FreshProcess()

    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by every launch. Tests that relaunch or see the activity recreated read the live
     * instance through it.
     */
    private lateinit var ctl: ActivityController<Activity>

    /**
     * The default night mode is global AppCompat state, and the dark-mode test sets it to
     * MODE_NIGHT_YES. Resetting it after each test keeps later tests from starting in night mode.
     */
    @After
    fun systemNightMode() = AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)

    /** Opens the app as the launcher does, with or without overlay drawing allowed, and waits out the welcome. */
    private fun launch(overlay: Boolean): HomeActivity {
        // Robolectric does not create the manifest's providers at process start as Android does.
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers
            .forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
        // Whether the home or the permission screen follows the welcome depends on this flag. It
        // must be set before the activity is created.
        ShadowSettings.setCanDrawOverlays(overlay)
        // The launcher entry is resolved from the manifest, so the test follows whatever activity
        // the app declares as its launcher. The cast to HomeActivity checks that it is the home
        // screen.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup() takes the activity through create, start, post-create, resume and visible.
        ctl = Robolectric.buildActivity(cls, intent).setup()
        val activity = ctl.get() as HomeActivity
        // The welcome fragment must be up right after setup. Then 1500 ms of looper time is run to
        // move past it.
        assertTrue(shown(activity) is WelcomeFragment)
        idle(1500)
        return activity
    }

    /**
     * idleFor moves the paused looper's clock forward by millis and runs every task due by then.
     * With the default 0, it runs only what is due now.
     */
    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /**
     * Returns null while no fragment sits in the container, which lets the callers' `is` checks
     * fail cleanly.
     */
    private fun shown(activity: HomeActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    private fun home(activity: HomeActivity) = shown(activity) as HomeFragment

    /**
     * Only valid while the home fragment is shown. Otherwise the cast in home throws
     * ClassCastException.
     */
    private fun <T : View> HomeActivity.view(id: Int): T = home(this).requireView().findViewById(id)

    private fun child(activity: HomeActivity, tag: String): Fragment? =
        home(activity).childFragmentManager.findFragmentByTag(tag)

    /** Presses a button of the alert dialog that [fragment] shows. */
    private fun press(fragment: Fragment?, button: Int) {
        ((fragment as DialogFragment).dialog as AlertDialog).getButton(button).performClick()
        // Lets the dialog's dismissal and any follow-up fragment or intent run before the caller
        // looks for them.
        idle()
    }

    /**
     * Robolectric removes the intent from its queue when it is read. Each call therefore returns
     * the next activity started since the last call, or null.
     */
    private fun HomeActivity.started(): Intent? = shadowOf(this).nextStartedActivity

    /** Opens the menu sheet from the bottom bar and taps the entry at [position]. */
    private fun HomeActivity.tapMenu(position: Int) {
        val found = ArrayList<View>()
        // The menu button is found by its content description rather than an id. This only works
        // while that string is set on exactly one view in the bar.
        view<View>(R.id.bottom_app_bar).findViewsWithText(found, getString(R.string.home_menu), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        // single() fails the test if zero or several views carry the description.
        found.single().performClick()
        idle()
        // Tapping the button adds the menu sheet as a child fragment tagged menu_fragment. Its
        // root view is the list of entries.
        val list = child(this, "menu_fragment")!!.requireView() as RecyclerView
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. Scrolling
        // and idling first makes the tapped row exist even when the position is far down the list.
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    @Test
    fun startEndsOnThePermissionScreenWithoutOverlayDrawingAndItsStepsLeadHome() {
        // Without overlay permission, launch ends on PermissionFragment. The cast fails if the
        // flow goes anywhere else.
        val activity = launch(overlay = false)
        val permission = (shown(activity) as PermissionFragment).requireView()
        fun step(id: Int) = permission.findViewById<View>(id).visibility
        assertEquals(View.VISIBLE, step(R.id.overlay_permission_container))
        permission.findViewById<View>(R.id.btnRequestOverlayPermission).performClick()
        // The button only sends the user to the system screen. Permission is granted below by
        // changing the shadow setting.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, activity.started()!!.action)

        // The user allows drawing over apps and comes back.
        ShadowSettings.setCanDrawOverlays(true)
        // Pausing and resuming stands in for coming back from the settings screen. It is when the
        // fragment re-reads the permissions and moves to the next step.
        ctl.pause().resume()
        assertEquals(View.VISIBLE, step(R.id.notification_permission_container))
        permission.findViewById<View>(R.id.btnRequestNotificationPermission).performClick()
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", activity.started()!!.action)

        // The secure setting holds the flattened component names of enabled listeners. Writing
        // NotificationService's name there marks the listener as allowed.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, NotificationService::class.java).flattenToString())
        // With both permissions granted, the notification step hides and the start button leads to
        // the home fragment.
        ctl.pause().resume()
        assertEquals(View.GONE, step(R.id.notification_permission_container))
        permission.findViewById<View>(R.id.btnStart).performClick()
        idle()
        assertTrue(shown(activity) is HomeFragment)
    }

    @Test
    fun startEndsOnTheHomeScreenWithOverlayDrawing() {
        val activity = launch(overlay = true)
        assertTrue(shown(activity) is HomeFragment)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.toolbar).visibility)
    }

    @Test
    fun fabTurnsBubblesOffAndOn() {
        val activity = launch(overlay = true)
        val message = activity.view<TextView>(R.id.home_message)
        assertEquals(activity.getString(R.string.home_message_enabled), message.text.toString())

        // One tap turns bubbles off in the preferences and changes the message. The second tap
        // turns them back on.
        activity.view<View>(R.id.fab).performClick()
        assertFalse(PreferenceStore.isBubbleNotificationEnabled(app))
        assertEquals(activity.getString(R.string.home_message_disabled), message.text.toString())

        activity.view<View>(R.id.fab).performClick()
        assertTrue(PreferenceStore.isBubbleNotificationEnabled(app))
    }

    @Test
    fun startServiceStartsTheListenerAndHidesWhileItRuns() {
        val activity = launch(overlay = true)
        // The button is visible at first because no service state has been stored yet in this
        // fresh process.
        val button = activity.view<View>(R.id.button_start_service)
        assertEquals(View.VISIBLE, button.visibility)

        button.performClick()
        // nextStartedService removes the started service intent from the queue, like
        // nextStartedActivity does for activities.
        assertEquals(ComponentName(app, NotificationService::class.java), shadowOf(app).nextStartedService.component)
        assertEquals(app.getString(R.string.settings_start_message_toast), ShadowToast.getTextOfLatestToast())

        // Storing state 1 by hand stands in for the service reporting that it runs. The test
        // expects the screen to react to the stored preference and hide the button.
        PreferenceStore.setServiceState(app, 1)
        idle()
        assertEquals(View.GONE, button.visibility)
    }

    @Test
    fun testButtonPostsTheTestNotificationWithReplyAndMarkAsRead() {
        val activity = launch(overlay = true)
        activity.view<View>(R.id.button_test).performClick()
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification is posted off the test thread. This polls up to 500 times, 10 ms each
        // (about five seconds), and stops sleeping as soon as the tag and id pair is found.
        repeat(500) { if (manager.getNotification("q_alert_test", 1210) == null) Thread.sleep(10) }

        val notification = manager.getNotification("q_alert_test", 1210)
        assertEquals("bubble_notification_q_alert_test", notification.channelId)
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel("bubble_notification_q_alert_test"))
        // Action 0 must be the reply action, carrying exactly one remote input whose result key is
        // the app's reply key string.
        val reply = NotificationCompat.getAction(notification, 0)!!
        assertEquals(app.getString(R.string.test_notification_reply_key), reply.remoteInputs!!.single().resultKey)
        // Action 1 is identified by its semantic action rather than by its title.
        assertEquals(NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ, NotificationCompat.getAction(notification, 1)!!.semanticAction)
    }

    @Test
    fun menuEntriesOpenTheirScreensAndLinks() {
        val activity = launch(overlay = true)
        // Each call opens the menu again, taps one row and takes the intent that row started. A
        // row that starts nothing fails at the non-null assertion.
        fun opens(position: Int) = activity.run { tapMenu(position); started()!! }

        // The positions follow the menu's current order. Reordering the entries shifts every index
        // used in this test. Positions 2 and 3 open sheets and are covered by their own tests.
        assertEquals(ManageAppActivity::class.java.name, opens(0).component!!.className)
        assertEquals(NotificationHistoryActivity::class.java.name, opens(1).component!!.className)
        assertEquals(ColorSchemeActivity::class.java.name, opens(4).component!!.className)
        assertEquals(VoiceMessageActivity::class.java.name, opens(5).component!!.className)
        assertEquals("https://play.google.com/store/apps/details?id=" + app.packageName, opens(7).dataString)
        opens(8).let {
            assertEquals(PaymentActivity::class.java.name, it.component!!.className)
            assertEquals("upgrade_premium", it.getStringExtra("sku"))
        }
        // Positions 8 and 9 both open the payment screen. They differ in the sku extra they pass.
        assertEquals("buy_me_a_coffee", opens(9).getStringExtra("sku"))
        assertEquals(Intent.ACTION_SENDTO, opens(10).action)
        assertEquals(Intent.ACTION_VIEW, opens(12).action)

        // Position 11 shows a confirmation dialog in a child fragment instead of starting an
        // activity at once. Its positive button then starts the send intent.
        activity.tapMenu(11)
        press(child(activity, "translate_fragment"), AlertDialog.BUTTON_POSITIVE)
        assertEquals(Intent.ACTION_SENDTO, activity.started()!!.action)

        // The settings entry is an item on the bottom bar's own menu, not a row in the menu sheet.
        activity.view<Toolbar>(R.id.bottom_app_bar).menu.performIdentifierAction(R.id.menu_more, 0)
        assertEquals(SettingsActivity::class.java.name, activity.started()!!.component!!.className)
    }

    @Test
    fun bubbleSizeSheetKeepsTheSizeWithin16And96DpAndSavesItOnApply() {
        // A size of 8 is stored before launch, below the 16 dp the sheet allows.
        PreferenceStore.setBubbleSize(app, 8)
        val activity = launch(overlay = true)
        activity.tapMenu(2)
        val sheet = child(activity, "bubble_size_fragment")!!.requireView()
        val seekBar = sheet.findViewById<SeekBar>(R.id.sbBubbleSize)
        // The test expects that, once the sheet is open, the stored 8 reads back as 56. The bar
        // shows 40, which is 56 minus the 16 dp floor.
        assertEquals(56, PreferenceStore.getBubbleSize(app))
        assertEquals(40, seekBar.progress)

        // 1000 is beyond the bar's range, and SeekBar clamps progress to its maximum. Apply then
        // stores 96, so the bar's range spans 16..96 dp.
        seekBar.progress = 1000
        sheet.findViewById<View>(R.id.btnApply).performClick()
        idle()
        assertEquals(96, PreferenceStore.getBubbleSize(app))
        // After Apply, the sheet fragment is removed from the home fragment's child manager.
        assertNull(child(activity, "bubble_size_fragment"))
    }

    @Test
    fun darkModeSheetAppliesTheScheduleWithItsAlarmsAndOtherModesUndoIt() {
        val activity = launch(overlay = true)
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // The boot receiver's enabled state is checked. Schedule mode enables it and dark mode
        // disables it again.
        val boot = ComponentName(app, BootCompletedReceiver::class.java)

        activity.tapMenu(3)
        child(activity, "dark_mode_fragment")!!.requireView().run {
            findViewById<View>(R.id.auto_container).performClick()
            // Choosing auto and then tapping the start row opens a TimePickerDialog. It is picked
            // up as the latest dialog shown.
            findViewById<View>(R.id.start_container).performClick()
            (ShadowDialog.getLatestDialog() as TimePickerDialog).run {
                // 0 h 5 min is 00:05. The row shows it in 12-hour form as 12:05 am, and it is
                // stored as 5 minutes since midnight.
                updateTime(0, 5)
                getButton(TimePickerDialog.BUTTON_POSITIVE).performClick()
            }
            idle()
            assertEquals("12:05 am", (findViewById<ViewGroup>(R.id.start_container).getChildAt(1) as TextView).text)
            findViewById<View>(R.id.buttonApplyTheme).performClick()
        }
        idle()
        // Mode 3 is what the sheet stores for the auto schedule. The end time was not touched, so
        // 18 * 60 (18:00) is the value the test expects as the default.
        assertEquals(3, PreferenceStore.getThemeMode(app))
        assertEquals(5, PreferenceStore.getThemeStartTime(app))
        assertEquals(18 * 60, PreferenceStore.getThemeEndTime(app))
        // With a schedule in force, the boot receiver is enabled and two alarms are pending, one
        // for each action. Their PendingIntents are unwrapped to read the actions.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(boot))
        assertEquals(
            setOf("com.rendara.bubblenotification.DARK_MODE_START_TIME", "com.rendara.bubblenotification.DARK_MODE_END_TIME"),
            alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent.action }.toSet()
        )

        // A changed night mode recreates the activity.
        val current = ctl.get() as HomeActivity
        // The menu is opened on the instance the controller now holds, not on the first `activity`
        // reference.
        current.tapMenu(3)
        child(current, "dark_mode_fragment")!!.requireView().run {
            // Choosing dark and applying it stores mode 2 and sets night mode to YES. It also
            // clears the schedule: the boot receiver is disabled and no alarms remain.
            findViewById<View>(R.id.dark_container).performClick()
            findViewById<View>(R.id.buttonApplyTheme).performClick()
        }
        idle()
        assertEquals(2, PreferenceStore.getThemeMode(app))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.packageManager.getComponentEnabledSetting(boot))
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun adsAreRequestedForUnpaidUsersOnly() {
        // interstitialAd is a private field read by reflection. A non-null value counts as an ad
        // having been requested.
        fun adRequested(activity: HomeActivity) =
            HomeActivity::class.java.getDeclaredField("interstitialAd").apply { isAccessible = true }.get(activity) != null
        val billing = BillingRepository.getInstance(app)
        // The billing connection is ended before its local tables are cleared. Each launch then
        // starts from no stored purchases.
        billing.endConnection()
        // Room's clearAllTables rejects the main thread, so it runs on its own thread, and join
        // waits for it to finish.
        thread { LocalBillingDb.getInstance(app).clearAllTables() }.join()
        try {
            val unpaid = launch(overlay = true)
            // The ad check is handed to idleUntil, since the ad request comes asynchronously after
            // launch.
            idleUntil { adRequested(unpaid) }

            // Adding the premium sku to the fake store's owned set and reconnecting lets the
            // repository record a purchase before the second launch reads it.
            PlayStore.ownedSkus += "upgrade_premium"
            billing.startConnection()
            val paid = launch(overlay = true)
            // Only after the view model reports the purchase is the absence of an ad meaningful.
            idleUntil { ViewModelProvider(paid).get(HomeViewModel::class.java).isPurchased() }
            assertFalse(adRequested(paid))
        } finally {
            // Ending the connection and clearing the owned skus keeps the purchase from reaching
            // later tests.
            billing.endConnection()
            PlayStore.ownedSkus.clear()
        }
    }

    @Test
    fun backOpensTheExitRateAndFeedbackDialogs() {
        val activity = launch(overlay = true)
        val fm = activity.supportFragmentManager

        // The first back press shows the exit dialog instead of finishing. Its positive button
        // leads to the rate dialog, whose positive button starts a VIEW intent.
        activity.onBackPressed()
        idle()
        press(fm.findFragmentByTag("exit_app_fragment"), AlertDialog.BUTTON_POSITIVE)
        press(fm.findFragmentByTag("rate_app_fragment"), AlertDialog.BUTTON_POSITIVE)
        assertEquals(Intent.ACTION_VIEW, activity.started()!!.action)
        // Rating does not close the app.
        assertFalse(activity.isFinishing)

        // Within a day of the last dialog, back leaves at once.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)

        // A last-shown time of 0 lies far more than a day in the past, so the next back press
        // shows the exit dialog again.
        PreferenceStore.setExitDialogLastTime(app, 0)
        val again = launch(overlay = true)
        again.onBackPressed()
        idle()
        // Declining to exit leads to the feedback dialog. Its neutral button stores
        // do-not-show-again and finishes without starting any activity.
        press(again.supportFragmentManager.findFragmentByTag("exit_app_fragment"), AlertDialog.BUTTON_NEGATIVE)
        press(again.supportFragmentManager.findFragmentByTag("feedback_app_fragment"), AlertDialog.BUTTON_NEUTRAL)
        assertTrue(PreferenceStore.isExitDialogDoNotShowAgain(app))
        assertTrue(again.isFinishing)
        assertNull(shadowOf(again).nextStartedActivity)
    }
}
