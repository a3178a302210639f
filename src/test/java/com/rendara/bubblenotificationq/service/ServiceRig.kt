package com.rendara.bubblenotificationq.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.Process
import android.service.notification.NotificationListenerService.Ranking
import android.service.notification.NotificationListenerService.RankingMap
import android.service.notification.StatusBarNotification
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.database.entity.DbNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/**
 * Plays the system's part for NotificationService: starts and binds it with overlay drawing
 * allowed, posts and removes notifications, and waits for the app's background work.
 */
class ServiceRig {
    val app = RuntimeEnvironment.getApplication()
    val controller = Robolectric.buildService(NotificationService::class.java)
    val service: NotificationService get() = controller.get()
    val db get() = NotificationDatabase.getInstance(app)

    fun start(): ServiceRig {
        ShadowSettings.setCanDrawOverlays(true)
        controller.create().bind()
        service.onListenerConnected()
        idle()
        return this
    }

    /** A notification as another app would post it; with a reply action unless reply is false. */
    fun notification(pkg: String = "com.example.chat", id: Int = 1, title: String = "Ann", text: String = "hello",
                     channel: String = "chat", tag: String? = null, reply: Boolean = true,
                     build: Notification.Builder.() -> Unit = {}): StatusBarNotification {
        val builder = Notification.Builder(app, channel).setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(title).setContentText(text)
        if (reply) {
            val intent = PendingIntent.getBroadcast(app, id, Intent(REPLY_ACTION), PendingIntent.FLAG_MUTABLE)
            builder.addAction(Notification.Action.Builder(null, "Reply", intent)
                .addRemoteInput(RemoteInput.Builder(REPLY_KEY).setLabel("Reply").build()).build())
        }
        val n = builder.apply(build).build()
        return StatusBarNotification(pkg, pkg, id, tag, 10001, 0, n, Process.myUserHandle(), null, System.currentTimeMillis())
    }

    fun pref(key: String, value: Any) {
        val editor = PreferenceManager.getDefaultSharedPreferences(app).edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.commit()
    }

    fun post(sbn: StatusBarNotification, ranking: RankingMap = service.currentRanking) {
        shadowOf(service).addActiveNotification(sbn)
        service.onNotificationPosted(sbn, ranking)
    }

    /** The system's ranking that puts sbn on another app's channel, which this app cannot look up. */
    fun ranking(sbn: StatusBarNotification, channel: NotificationChannel): RankingMap {
        val ranking = Ranking()
        for ((field, value) in listOf("mKey" to sbn.key, "mChannel" to channel)) {
            Ranking::class.java.getDeclaredField(field).apply { isAccessible = true }.set(ranking, value)
        }
        return RankingMap(arrayOf(ranking))
    }

    fun remove(sbn: StatusBarNotification, reason: Int) {
        service.onNotificationRemoved(sbn, service.currentRanking, reason)
    }

    fun hashKey(sbn: StatusBarNotification) = sbn.key.hashCode().toString()

    fun rows(sbn: StatusBarNotification): List<DbNotification> =
        runBlocking(Dispatchers.IO) { db.getChannelDao().observeRecentByHashKey(hashKey(sbn)).first() }

    fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** Runs the main looper (and its clock) and the background threads until the condition holds. */
    fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(2000) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("timed out waiting for $what")
    }

    fun idle() = shadowIdle(50)

    /**
     * Ends the test's process: the service's view model keeps its coroutines until the process
     * dies, so they are cancelled here, or a late alert of this test would reach the next one.
     */
    fun stop() {
        val handler = NotificationService::class.java.getDeclaredField("callback").apply { isAccessible = true }
            .get(service) ?: return
        val viewModel = handler.javaClass.getDeclaredField("viewModel").apply { isAccessible = true }.get(handler)
        (viewModel as NotificationViewModel).viewModelScope.cancel()
    }

    /** Runs the main looper with its clock advanced by ms. */
    fun shadowIdle(ms: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    }

    val windows: List<View>
        get() = (shadowOf(service.getSystemService(Context.WINDOW_SERVICE) as WindowManager) as ShadowWindowManagerImpl).views

    inline fun <reified T : View> window(): T = windows.filterIsInstance<T>().single()

    companion object {
        const val REPLY_ACTION = "com.example.chat.REPLY"
        const val REPLY_KEY = "reply_text"
    }
}
