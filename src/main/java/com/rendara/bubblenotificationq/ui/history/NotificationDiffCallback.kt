package com.rendara.bubblenotificationq.ui.history

import androidx.recyclerview.widget.DiffUtil
import com.rendara.bubblenotificationq.database.entity.NotificationPackage

class NotificationDiffCallback :
    DiffUtil.ItemCallback<NotificationPackage>() {
    /**
     * areContentsTheSame compares whole items with equals; areItemsTheSame treats items with the same packageName as the same
     * row.
     */
    override fun areContentsTheSame(oldItem: NotificationPackage, newItem: NotificationPackage): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: NotificationPackage, newItem: NotificationPackage): Boolean {
        return oldItem.packageName == newItem.packageName
    }
}
