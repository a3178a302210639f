/*
 * Wraps a status bar notification and overrides isHighPriority so that every wrapped notification
 * reports high priority, unconditionally.
 */
package com.rendara.bubblenotificationq.notification.apps

import android.service.notification.StatusBarNotification
import com.rendara.bubblenotificationq.notification.NotificationWrapper

class CallNotification(statusBarNotification: StatusBarNotification) : NotificationWrapper(statusBarNotification) {
    override val isHighPriority: Boolean
        get() = true
}
