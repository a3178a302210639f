/*
 * Wraps a messaging notification, reports it as high priority and picks the message text according
 * to the notification's style template.
 */
package com.rendara.bubblenotificationq.notification.apps

import android.service.notification.StatusBarNotification
import com.rendara.bubblenotificationq.notification.NotificationWrapper

class MessagingNotification(statusBarNotification: StatusBarNotification) : NotificationWrapper(statusBarNotification) {
    override fun getMessage(): String {
        return if ("android.app.Notification\$MessagingStyle" == getStyleTemplate()) {
            // For MessagingStyle, getLatestMessage acts as a guard before the cached latest
            // message's text is read; without both, the result is an empty string, while other
            // styles use contentText.
            if (getLatestMessage() != null && getCachedLatestMessage()?.text != null) getCachedLatestMessage()?.text.toString() else ""
        } else contentText.toString()
    }

    override val isHighPriority: Boolean
        get() = true
}
