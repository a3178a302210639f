/*
 * Contract for the logic behind the floating notification view, driven by user actions on single
 * notifications and by requests that affect the whole view. Calls about one notification identify
 * it by a hash key string together with its DbNotification, while removeApp and openApp take only
 * the key.
 */
package com.rendara.bubblenotificationq.ui.floating.interfaces

import android.content.Context
import androidx.core.app.NotificationCompat
import com.rendara.bubblenotificationq.database.entity.DbNotification
import com.rendara.bubblenotificationq.ui.floating.ActionType

interface FloatingPresenter {
    fun onNotificationClicked(
        hashKey: String,
        view: DbNotification
    )

    /**
     * Unlike the other calls, targets its entry by a numeric id, with an optional message.
     */
    fun handleEvent(
        id: Long,
        message: String?,
        event: ActionType
    )

    fun markRead(
        hashKey: String,
        view: DbNotification
    )

    fun removeApp(hashKey: String)

    fun removeNotification(
        hashKey: String,
        view: DbNotification
    )

    fun openApp(
        context: Context,
        hashKey: String
    )

    fun replyToNotification(
        hashKey: String,
        text: String,
        view: DbNotification
    )

    fun addAction(
        action: NotificationCompat.Action,
        view: DbNotification
    )

    fun dismiss()

    fun addNotification(
        hashKey: String,
        view: DbNotification
    )

    fun setBadgeCount(count: Int)

    fun reloadAll()
}
