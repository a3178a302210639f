/*
 * Drives NotificationService through ServiceRig, which plays the system's part: it binds the
 * service, posts and removes StatusBarNotifications, and idles the main looper and background
 * threads until a condition holds. Tests set preferences or rows before rig.start, then check the
 * effects in the database, the overlay windows, shadowed system services and PreferenceStore.
 * FreshProcess resets singletons around each test. The @After step cancels the service view
 * model's coroutines before the rule's own after step drains the remaining work and resets.
 */
package com.rendara.bubblenotificationq.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.PowerManager
import android.os.Vibrator
import android.service.notification.NotificationListenerService
import android.speech.tts.TextToSpeech
import android.view.View
import com.rendara.bubblenotificationq.FreshProcess
import com.rendara.bubblenotificationq.database.entity.Channel
import com.rendara.bubblenotificationq.database.entity.NotificationInfo
import com.rendara.bubblenotificationq.database.entity.PackageInfo as PackageSetting
import com.rendara.bubblenotificationq.receiver.BehaviorReceiver
import com.rendara.bubblenotificationq.ui.floating.NotificationBubble
import com.rendara.bubblenotificationq.util.PreferenceStore
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNotificationListenerService
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(RobolectricTestRunner::class)
class NotificationServiceTest {
    @get:Rule
    val process = FreshProcess()

    /**
     * A new rig for each test, since JUnit creates a new test instance for every test method.
     */
    private val rig = ServiceRig()

    @After
    fun stop() = rig.stop()

    private fun stored(sbn: android.service.notification.StatusBarNotification) =
        rig.io { rig.db.getChannelDao().getLatestByHashKey(rig.hashKey(sbn)) }

    private fun closed(hashKey: String) = rig.io {
        // Reads closed straight from notification_status: 0 means the thread is open, 1 means
        // closed, and null means there is no row yet.
        rig.db.openHelper.readableDatabase.query("SELECT closed FROM notification_status WHERE hashKey = ?", arrayOf(hashKey))
            .use { if (it.moveToFirst()) it.getInt(0) else null }
    }

    @Test
    fun postedNotificationIsStoredAndShownAsBubble() {
        rig.start()
        val sbn = rig.notification(text = "see you at 8")
        rig.post(sbn)

        // Storing happens off the main thread, so the test waits. closed == 0 shows the thread row
        // exists and is open.
        rig.waitUntil("the thread opened") { closed(rig.hashKey(sbn)) == 0 }
        assertEquals("see you at 8", stored(sbn)!!.message)
        // window picks the single NotificationBubble among the views added to the service's
        // WindowManager. single() throws if there is none or more than one.
        rig.waitUntil("the bubble shown") { rig.window<NotificationBubble>().visibility == View.VISIBLE }
        // Originals are hidden by default: the app's own notification is cancelled.
        assertTrue(rig.service.activeNotifications.isEmpty())
    }

    @Test
    fun filtersDropWhatTheUserRulesOut() {
        // Set before start so the service reads it when it connects. With filtering on, the "no
        // reply while filtering" case is expected to be dropped.
        rig.pref("notification_filter", true)
        rig.start()
        val low = rig.notification(id = 3, channel = "quiet")
        // The map has an entry only for low's key, placing it on channel quiet at IMPORTANCE_LOW.
        // It is passed with every post below.
        val ranking = rig.ranking(low, NotificationChannel("quiet", "Quiet", NotificationManager.IMPORTANCE_LOW))
        val thread = rig.notification(pkg = "com.example.muted", id = 9)
        // Rows that switch off an app, one channel of com.example.chat, and the single thread of
        // thread, keyed by its hash.
        rig.io {
            rig.db.getNotificationInfoDao().insert(PackageSetting("com.example.off", disabled = true))
            rig.db.getNotificationIconDao().insert(Channel("com.example.chat", "news", disabled = true))
            rig.db.getPackageInfoDao().insert(NotificationInfo(rig.hashKey(thread), "com.example.muted", disabled = true))
        }
        val dropped = mapOf(
            "disabled app" to rig.notification(pkg = "com.example.off"),
            "disabled channel" to rig.notification(id = 2, channel = "news"),
            "disabled thread" to thread,
            "low priority" to low,
            "ignored category" to rig.notification(id = 4) { setCategory(Notification.CATEGORY_PROGRESS) },
            "group summary" to rig.notification(id = 5) { setGroup("g").setGroupSummary(true) },
            "ongoing" to rig.notification(id = 6) { setOngoing(true) },
            "no reply while filtering" to rig.notification(id = 7, reply = false),
            "own unread count" to rig.notification(pkg = rig.app.packageName, id = 1208, tag = "q_alert")
        )
        dropped.values.forEach { rig.post(it, ranking) }
        val accepted = rig.notification(id = 8)
        // accepted goes last, after every dropped one, with the same ranking map.
        rig.post(accepted, ranking)

        // Posted notifications are handled in order, so once the last is stored the rest are done.
        rig.waitUntil("the accepted message stored") { stored(accepted) != null }
        // The rule name is the assertion message, so a failure names the filter that let its
        // notification through.
        dropped.forEach { (rule, sbn) -> assertNull(rule, stored(sbn)) }
    }

    @Test
    fun removedNotificationClosesItsThread() {
        rig.pref("remove_notification", false)
        rig.start()
        val sbn = rig.notification()
        rig.post(sbn)
        rig.waitUntil("the bubble shown") { rig.window<NotificationBubble>().visibility == View.VISIBLE }

        // Only the service callback runs here; ServiceRig.remove does not take sbn out of the
        // shadow's active list.
        rig.remove(sbn, NotificationListenerService.REASON_CANCEL)

        rig.waitUntil("the thread closed") { closed(rig.hashKey(sbn)) == 1 }
        // status 1 on the stored row marks the message as removed.
        rig.waitUntil("the message marked removed") { stored(sbn)!!.status == 1 }
        rig.waitUntil("the bubble hidden") { rig.window<NotificationBubble>().visibility == View.GONE }

        // A removed group summary that matches no stored message closes its app's threads.
        val other = rig.notification(pkg = "com.example.group", id = 2)
        rig.post(other)
        rig.waitUntil("the other thread open") { closed(rig.hashKey(other)) == 0 }
        // The summary's id 3 matches no stored message. The test therefore expects the close to
        // reach the id-2 thread of the same package.
        rig.remove(rig.notification(pkg = "com.example.group", id = 3) { setGroup("g").setGroupSummary(true) },
            NotificationListenerService.REASON_CANCEL)
        rig.waitUntil("the app's threads closed") { closed(rig.hashKey(other)) == 1 }
    }

    @Test
    fun autoThemeTracksTheTimeOfDay() {
        rig.pref("theme_mode", 3)
        rig.pref("theme_mode_auto_value", 2)
        rig.pref("theme_start_time", 0)
        // A start of 0 and an end of 24 * 60 - 1 = 1439 minutes cover every minute of the day, so
        // the current time is always inside the window. The test expects the auto value to move
        // from 2 to 1 while theme_mode stays 3.
        rig.pref("theme_end_time", 24 * 60 - 1)
        rig.start()
        rig.post(rig.notification())

        rig.waitUntil("dark chosen for the dark hours") { PreferenceStore.getThemeModeAutoValue(rig.app) == 1 }
        assertEquals(3, PreferenceStore.getThemeMode(rig.app))
    }

    @Test
    fun alertVibratesUnlessTheAppIsSilenced() {
        rig.start()
        val vibrator = shadowOf(rig.app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        // A package row with mode 0 is what silences com.example.quiet's alerts.
        rig.io { rig.db.getNotificationInfoDao().insert(PackageSetting("com.example.quiet", mode = 0)) }
        val quiet = rig.notification(pkg = "com.example.quiet")
        rig.post(quiet)
        rig.waitUntil("the silenced message stored") { stored(quiet) != null }
        // The absence of a vibration cannot be waited for. The test gives the looper and the
        // threads 20 more rounds of about 10 ms before checking that no pattern was recorded.
        repeat(20) { rig.idle(); Thread.sleep(10) }
        assertNull(vibrator.pattern)

        rig.post(rig.notification())
        rig.waitUntil("the vibration") { vibrator.pattern != null }
        // A Vibrator pattern alternates off and on times, starting with a delay: 0 ms wait, 400
        // on, 200 off, 400 on.
        assertArrayEquals(longArrayOf(0, 400, 200, 400), vibrator.pattern)
    }

    @Test
    fun voiceReadOutFollowsTheSettings() {
        rig.pref("voice_message", true)
        // Message read-out is on and the app name is off, so two utterances are expected: the
        // title and then the text.
        rig.pref("voice_app_name", false)
        rig.start()
        rig.post(rig.notification(title = "Ann", text = "running late"))

        rig.waitUntil("the read-out") { ShadowTextToSpeech.getLastTextToSpeechInstance()?.let { shadowOf(it).spokenTextList.size == 2 } == true }
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals(listOf("Ann", "running late"), tts.spokenTextList)
        // QUEUE_ADD queues the second utterance behind the first instead of cutting it off.
        assertEquals(TextToSpeech.QUEUE_ADD, tts.queueMode)
    }

    @Test
    fun unreadCountNotificationShowsWhileTheScreenIsOff() {
        // The screen is non-interactive before the service starts, which is the case that brings
        // up the unread-count notification.
        shadowOf(rig.app.getSystemService(Context.POWER_SERVICE) as PowerManager).setIsInteractive(false)
        rig.start()
        rig.post(rig.notification())
        val nm = shadowOf(rig.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        rig.waitUntil("the unread-count notification") { nm.getNotification("q_alert", 1208) != null }
        // One posted message gives an unread count of 1.
        assertEquals(1, nm.getNotification("q_alert", 1208).number)
    }

    @Test
    fun receiverIntentsStartStopAndDisable() {
        // With use_intent_action on, BehaviorReceiver passes its actions on to the service as
        // start intents.
        rig.pref("use_intent_action", true)
        rig.start()
        // State 1 after start; the test later expects 2 after a stop request and 3 after destroy.
        assertEquals(1, PreferenceStore.getServiceState(rig.app))
        // The package must be known to the package manager before its app and channel can be
        // disabled.
        shadowOf(rig.app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.chat"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.chat" }
        })
        val receiver = BehaviorReceiver()
        fun send(action: String, extras: Intent.() -> Unit = {}) {
            receiver.onReceive(rig.app, Intent(action).apply(extras))
            // The receiver only starts the service, so send hands the started intent to the same
            // controller as a start command. waitUntil with a true condition then idles once so
            // queued work runs.
            rig.controller.withIntent(shadowOf(rig.app).nextStartedService).startCommand(0, 1)
            rig.waitUntil("$action handled") { true }
        }

        send(BehaviorReceiver.ACTION_DISABLE_PACKAGE) { putExtra("packageName", "com.example.chat") }
        send(BehaviorReceiver.ACTION_DISABLE_CHANNEL) { putExtra("packageName", "com.example.chat"); putExtra("channel", "chat") }
        // Both disable actions write on background threads, so each result is waited for.
        rig.waitUntil("the app disabled") { rig.io { rig.db.getNotificationInfoDao().getByPackageName("com.example.chat") }?.disabled == true }
        rig.waitUntil("the channel disabled") { rig.io { rig.db.getNotificationIconDao().getChannel("com.example.chat", "chat") }?.disabled == true }

        send(BehaviorReceiver.ACTION_STOP_SERVICE)
        // Stopping is expected to request an unbind, counted by the service's shadow.
        assertEquals(1, shadowOf(rig.service).unbindRequestCount)
        assertEquals(2, PreferenceStore.getServiceState(rig.app))
        send(BehaviorReceiver.ACTION_START_SERVICE)
        // Starting again is expected to request a rebind, which the shadow counts statically.
        assertEquals(1, ShadowNotificationListenerService.getRebindRequestCount())

        rig.pref("use_intent_action", false)
        receiver.onReceive(rig.app, Intent(BehaviorReceiver.ACTION_STOP_SERVICE))
        // With use_intent_action off, the receiver starts no service for the action.
        assertNull(shadowOf(rig.app).nextStartedService)
        rig.controller.destroy()
        assertEquals(3, PreferenceStore.getServiceState(rig.app))
    }
}
