package com.rendara.bubblenotificationq.messages

import androidx.recyclerview.widget.h_2
import com.rendara.bubblenotificationq.database.entity.DbNotification

/**
 * a compares whole items, while b compares only databaseId, so two items with equal databaseId
 * count as the same row.
 */
class MessageDiffCallback :  h_2.d_2<DbNotification>() {

    override fun a(oldItem: DbNotification, newItem: DbNotification): Boolean {
        return oldItem == newItem
    }

    override fun b(oldItem: DbNotification, newItem: DbNotification): Boolean {
        return oldItem.databaseId == newItem.databaseId
    }

}
