/*
 * Wraps a status bar notification with no overrides, so all behaviour comes from
 * NotificationWrapper.
 */
package com.rendara.bubblenotificationq.notification.apps

import android.service.notification.StatusBarNotification
import com.rendara.bubblenotificationq.notification.NotificationWrapper

class EmptyNotification(statusBarNotification: StatusBarNotification) : NotificationWrapper(statusBarNotification)
