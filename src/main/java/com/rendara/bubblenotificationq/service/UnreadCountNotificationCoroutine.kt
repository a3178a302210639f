/*
 * Holds a context and a count so a suspend call can show the unread-count notification.
 */
package com.rendara.bubblenotificationq.service

import android.content.Context

internal class UnreadCountNotificationCoroutine(
    private val context: Context,
    private val count: Int
) {

    suspend fun invokeSuspend() {
        NotificationHelper.showUnreadCountNotification(context, count)
    }
}
