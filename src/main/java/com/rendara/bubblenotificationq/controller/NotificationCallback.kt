/*
 * Lifecycle and notification events that a notification listener forwards to its handler: posting,
 * updating, removal and re-ranking of status-bar notifications, plus configuration change,
 * listener connection and teardown.
 */
package com.rendara.bubblenotificationq.controller

import android.content.res.Configuration
import android.service.notification.NotificationListenerService.RankingMap
import android.service.notification.StatusBarNotification

interface NotificationCallback {

    fun onNotificationPosted(notification: StatusBarNotification, rankingMap: RankingMap)
    fun onNotificationUpdated(notification: StatusBarNotification)
    fun onNotificationRemoved(statusBarNotification: StatusBarNotification)
    /**
     * reason is a plain Int whose values come from the caller.
     */
    fun onNotificationRanked(
        notification: StatusBarNotification,
        rankingMap: RankingMap,
        reason: Int
    )

    fun onConfigurationChanged(newConfig: Configuration)
    fun onListenerConnected()
    fun onDestroy()

}
