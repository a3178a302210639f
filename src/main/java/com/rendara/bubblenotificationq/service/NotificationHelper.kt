package com.rendara.bubblenotificationq.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.service.notification.NotificationListenerService
import androidx.core.app.NotificationCompat
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.database.entity.NotificationSummary

/**
 * Posts and cancels notifications: this app's own (by tag and id) and other apps' (by key, through
 * the listener service).
 */
object NotificationHelper {
    private const val UNREAD_CHANNEL_ID = "unread_count"
    private const val UNREAD_TAG = "q_alert"
    private const val UNREAD_ID = 1208

    fun cancelNotification(context: Context, tag: String, id: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancel(tag, id)
    }

    /**
     * Cancels another app's notification; context must be the listener service.
     */
    fun cancelNotification(context: Context, key: String?) {
        if (key != null) (context as NotificationListenerService).cancelNotification(key)
    }

    fun dismissNotifications(notifications: List<NotificationSummary>?, service: NotificationListenerService) {
        notifications?.forEach { cancelNotification(service, it.key) }
    }

    /**
     * The notification that tells how many messages are unread while the screen is off.
     */
    fun showUnreadCountNotification(context: Context, count: Int) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(UNREAD_CHANNEL_ID,
                context.getString(R.string.notification_unread_channel), NotificationManager.IMPORTANCE_LOW))
        }
        val notification = NotificationCompat.Builder(context, UNREAD_CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(context.getString(R.string.notification_unread_title))
            .setContentText(context.resources.getQuantityString(R.plurals.notification_unread_text, count, count))
            .setNumber(count)
            .setOnlyAlertOnce(true)
            .build()
        manager.notify(UNREAD_TAG, UNREAD_ID, notification)
    }
}
