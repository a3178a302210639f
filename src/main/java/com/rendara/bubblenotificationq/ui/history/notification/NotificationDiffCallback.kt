/*
 * Lets the paged list match rows by databaseId and rebind a row only when its DbNotification is no
 * longer equal to the old one.
 */
package com.rendara.bubblenotificationq.ui.history.notification

import androidx.recyclerview.widget.DiffUtil
import com.rendara.bubblenotificationq.database.entity.DbNotification

class NotificationDiffCallback: DiffUtil.ItemCallback<DbNotification>() {

    override fun areItemsTheSame(oldItem: DbNotification, newItem: DbNotification): Boolean {
        return oldItem.databaseId == newItem.databaseId
    }

    override fun areContentsTheSame(oldItem: DbNotification, newItem: DbNotification): Boolean {
        return oldItem == newItem
    }
}
