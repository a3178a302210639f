package com.rendara.bubblenotificationq.ui.history

import androidx.recyclerview.widget.DiffUtil
import com.rendara.bubblenotificationq.database.entity.NotificationPackage

class NotificationDiffCallback :
    DiffUtil.ItemCallback<NotificationPackage>() {
    /**
     * a compares whole items with equals; b treats items with the same packageName as the same
     * row.
     */
    override fun a(oldItem: NotificationPackage, newItem: NotificationPackage): Boolean {
        return oldItem == newItem
    }

    override fun b(oldItem: NotificationPackage, newItem: NotificationPackage): Boolean {
        return oldItem.packageName == newItem.packageName
    }
}
