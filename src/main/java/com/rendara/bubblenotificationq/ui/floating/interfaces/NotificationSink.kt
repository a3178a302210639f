/*
 * Single-method receiver for notifications, each passed with its string key.
 */
package com.rendara.bubblenotificationq.ui.floating.interfaces

import com.rendara.bubblenotificationq.database.entity.DbNotification

interface NotificationSink {
    fun addNotification(key: String, notification: DbNotification)
}
