/*
 * Wraps a group notification that always reports high priority and is interactive only when sender
 * equals selfDisplayName and the tag contains "silent_notifications"; a null tag becomes empty and
 * fails.
 */
package com.rendara.bubblenotificationq.notification.apps

import android.service.notification.StatusBarNotification
import com.rendara.bubblenotificationq.notification.NotificationWrapper

class SilentGroupNotification(statusBarNotification: StatusBarNotification) : NotificationWrapper(statusBarNotification) {
    override val isInteractive: Boolean
        get() = sender == selfDisplayName && ("silent_notifications_3" == tag ||
                "silent_notifications_27" == tag ||
                tag.orEmpty().contains("silent_notifications"))

    override val isHighPriority: Boolean
        get() = true
}
