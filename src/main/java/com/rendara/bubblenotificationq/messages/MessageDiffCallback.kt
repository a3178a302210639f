package com.rendara.bubblenotificationq.messages

import androidx.recyclerview.widget.DiffUtil
import com.rendara.bubblenotificationq.database.entity.DbNotification

/**
 * areContentsTheSame compares whole items, while areItemsTheSame compares only databaseId, so two items with equal databaseId
 * count as the same row.
 */
class MessageDiffCallback :  DiffUtil.ItemCallback<DbNotification>() {

    override fun areContentsTheSame(oldItem: DbNotification, newItem: DbNotification): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: DbNotification, newItem: DbNotification): Boolean {
        return oldItem.databaseId == newItem.databaseId
    }

}
