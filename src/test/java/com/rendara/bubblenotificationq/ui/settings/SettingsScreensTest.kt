/*
 * Exercises the settings screens of SettingsActivity under Robolectric, with a FreshProcess rule
 * around each test. Before each test the billing connection is ended and LocalBillingDb is
 * emptied; after it the connection is ended again and ownedSkus is cleared. Helpers open the
 * activity, return the fragment held in R.id.fragment_settings, flatten nested preference groups,
 * snapshot the PreferenceController config as JSON, and let the main looper run for 50 ms. The
 * tests move into nested screens and back, reveal the removal switches, stop and restart the
 * notification service through ServiceRig, and check that smart reply asks for premium until
 * upgrade_premium is owned.
 */
package com.rendara.bubblenotificationq.ui.settings

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.preference.SwitchPreferenceCompat
import app.billing.binding.data.BillingRepository
import app.billing.binding.data.idleUntil
import com.android.billingclient.api.PlayStore
import com.google.gson.Gson
import com.rendara.bubblenotificationq.FreshProcess
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.config.PreferenceController
import com.rendara.bubblenotificationq.service.NotificationService
import com.rendara.bubblenotificationq.service.ServiceRig
import com.rendara.bubblenotificationq.ui.backup.BackupSettingsActivity
import com.rendara.bubblenotificationq.ui.payment.base.PaymentActivity
import com.rendara.bubblenotificationq.ui.settings.markasread.MarkAsReadFragment
import com.rendara.bubblenotificationq.ui.settings.preview.PreviewFragment
import com.rendara.bubblenotificationq.ui.settings.remove.DefaultNotificationFragment
import com.rendara.bubblenotificationq.ui.settings.view.CustomSwitchPreference
import com.rendara.bubblenotificationq.ui.tts.VoiceMessageActivity
import com.rendara.bubblenotificationq.ui.tts.VoiceMessageFragment
import com.rendara.payment.data.local.LocalBillingDb
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    @get:Rule
    val fresh = FreshProcess()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun closedStoreAndNoPurchase() {
        BillingRepository.getInstance(app).endConnection()
        thread { LocalBillingDb.getInstance(app).clearAllTables() }.join()
    }

    @After
    fun closeStore() {
        BillingRepository.getInstance(app).endConnection()
        PlayStore.ownedSkus.clear()
    }

    private fun open() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    private fun SettingsActivity.shown() =
        supportFragmentManager.findFragmentById(R.id.fragment_settings) as PreferenceFragmentCompat

    /**
     * Walks the group depth first and returns only leaf preferences, never the groups themselves.
     * For example, a screen holding one switch and a category of two switches yields three
     * preferences and no category.
     */
    private fun PreferenceGroup.all(): List<Preference> = (0 until preferenceCount).flatMap {
        val p = getPreference(it)
        if (p is PreferenceGroup) p.all() else listOf(p)
    }

    /** The settings PreferenceController reads, the colour scheme (a database row) left out. */
    private fun settingsJson() =
        Gson().toJsonTree(PreferenceController.getOrCreate(app).config).asJsonObject.apply { remove("colorConfig") }

    /**
     * The main looper is paused under Robolectric, so posted fragment transactions and dialog work
     * only run when its clock is advanced; 50 ms is enough for the tasks queued by one click.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Every screen writes its values as it opens: the settings read back must be the ones read before. */
    @Test
    fun settingsScreensOpenWithTheirPreferencesAndTheMenuOpensBackup() {
        // The snapshot is taken before any screen opens, so the later comparison covers every
        // value the screens wrote while opening.
        val before = settingsJson()
        val activity = open()
        val settings = activity.shown() as SettingsFragment
        // mapNotNull drops preferences that have no key, such as plain headers.
        val keys = settings.preferenceScreen.all().mapNotNull { it.key }
        assertTrue(keys.containsAll(listOf("service_state", "smart_reply", "history_time", "bubble_opacity", "lock_window_mode")))

        val nested = mapOf(
            MarkAsReadFragment::class.java to "auto_mark_as_read_when_close",
            PreviewFragment::class.java to "preview_duration",
            DefaultNotificationFragment::class.java to "remove_notification"
        )
        for ((screen, key) in nested) {
            // Each nested screen is reached by clicking the preference whose fragment attribute
            // names that screen's class; the preference is looked up again on each pass because
            // the settings fragment is shown anew after going back.
            settings.preferenceScreen.all().first { it.fragment == screen.name }.performClick()
            idle()
            val shown = activity.shown()
            assertEquals(screen, shown.javaClass)
            assertNotNull(shown.findPreference<Preference>(key))
            // Going back pops the nested screen, and the assertion below checks that the top-level
            // SettingsFragment is shown again.
            activity.onBackPressed()
            idle()
            assertTrue(activity.shown() is SettingsFragment)
        }
        // The voice screen belongs to a separate activity, so it is built with its own intent
        // rather than reached through the settings list.
        val voice = Robolectric.buildActivity(VoiceMessageActivity::class.java, VoiceMessageActivity.createIntent(app))
            .setup().get()
        val voiceScreen = voice.supportFragmentManager.findFragmentById(R.id.fragment_voice_message) as VoiceMessageFragment
        assertNotNull(voiceScreen.findPreference<Preference>("voice_content_volume"))

        // The config is reloaded before the comparison, so values the screens stored while opening
        // appear in the second snapshot rather than stale in-memory ones.
        PreferenceController.getOrCreate(app).reload()
        assertEquals(before, settingsJson())

        voiceScreen.findPreference<SwitchPreferenceCompat>("voice_message")!!.performClick()
        // The config reflects the click at once, with no reload.
        assertTrue(PreferenceController.getOrCreate(app).config.voiceMessage)

        // nextStartedActivity removes the intent it returns, so each started activity can be
        // checked only once.
        shadowOf(activity).clickMenuItem(R.id.menu_backup_restore)
        assertEquals(BackupSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun removeNotificationHidesTheFourRemovalSwitches() {
        val activity = open()
        activity.shown().preferenceScreen.all().first { it.fragment == DefaultNotificationFragment::class.java.name }
            .performClick()
        idle()
        val screen = activity.shown()
        val removals = listOf(
            "remove_bubble_when_dismiss", "remove_notification_when_close_bubble",
            "remove_bubble_when_action", "remove_notification_when_send_reply"
        ).map { screen.findPreference<Preference>(it)!! }
        // While remove_notification is off, none of the four switches is visible; a single click
        // on it must make all four visible.
        assertTrue(removals.none { it.isVisible })

        screen.findPreference<SwitchPreferenceCompat>("remove_notification")!!.performClick()
        idle()
        assertTrue(removals.all { it.isVisible })
    }

    @Test
    fun serviceEntryStopsTheRunningServiceAndStartsItAgain() {
        // The started rig makes the service count as running, which is why the entry first offers
        // to stop it.
        val rig = ServiceRig().start()
        val activity = open()
        val entry = activity.shown().findPreference<Preference>("service_state")!!
        assertEquals(app.getString(R.string.stop_service), entry.title)

        entry.performClick()
        // Robolectric records the intent passed to startService without running the service;
        // filterEquals compares action, data, type, component and categories, but not extras.
        val stop = shadowOf(app).nextStartedService
        assertTrue(stop.filterEquals(NotificationService.intentFactory.stopServiceIntent(app)))
        assertEquals(app.getString(R.string.settings_stop_message_toast), ShadowToast.getTextOfLatestToast())
        // The recorded stop intent is delivered to the rig's service by hand, as a start command
        // with flags 0 and startId 1, so the entry can see the service stop and switch its title.
        rig.controller.withIntent(stop).startCommand(0, 1)
        idle()
        assertEquals(app.getString(R.string.start_service), entry.title)

        entry.performClick()
        assertTrue(shadowOf(app).nextStartedService.filterEquals(NotificationService.intentFactory.startServiceIntent(app)))
        assertEquals(app.getString(R.string.settings_start_message_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun smartReplyAsksAnUnpaidUserToUpgradeAndWorksOncePurchased() {
        val activity = open()
        val settings = activity.shown() as SettingsFragment
        val smartReply = settings.findPreference<CustomSwitchPreference>("smart_reply")!!

        smartReply.performClick()
        idle()
        // For an unpaid user the click leaves the switch off and opens the dialog_premium dialog
        // in the fragment's child fragment manager instead.
        assertFalse(smartReply.isChecked)
        val dialog = (settings.childFragmentManager.findFragmentByTag("dialog_premium") as SettingsDialogs).dialog as AlertDialog
        assertTrue(dialog.isShowing)
        // The positive button starts PaymentActivity with the upgrade_premium sku and closes the
        // dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        val upgrade = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentActivity::class.java.name, upgrade.component!!.className)
        assertEquals("upgrade_premium", upgrade.getStringExtra("sku"))
        assertFalse(dialog.isShowing)

        // Owning the sku and reconnecting make the repository's purchase query report premium,
        // which the fragment's view model exposes as purchaseState.
        PlayStore.ownedSkus.add("upgrade_premium")
        BillingRepository.getInstance(app).startConnection()
        val purchase = ViewModelProvider(settings).get(SettingsViewModel::class.java).purchaseState
        idleUntil { purchase.value?.isPremium == true }
        // This runs whatever the premium state posted to the main looper before the switch is
        // clicked again.
        ShadowLooper.idleMainLooper()

        smartReply.performClick()
        idle()
        assertTrue(smartReply.isChecked)
        assertTrue(smartReply.sharedPreferences.getBoolean("smart_reply", false))
        // A premium user gets no upgrade dialog, so no fragment with that tag is added.
        assertNull(settings.childFragmentManager.findFragmentByTag("dialog_premium"))
    }
}
