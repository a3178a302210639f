/*
 * Tells ListAdapter how to compare summary lists: rows are the same item when their hashKey
 * matches, and unchanged when the objects are equal.
 */
package com.rendara.bubblenotificationq.ui.history.app

import androidx.recyclerview.widget.DiffUtil

import com.rendara.bubblenotificationq.database.entity.NotificationSummary

class AppHistoryDiffCallback : DiffUtil.ItemCallback<NotificationSummary>() {
    override fun areItemsTheSame(oldItem: NotificationSummary, newItem: NotificationSummary): Boolean {
        return oldItem.hashKey == newItem.hashKey
    }

    override fun areContentsTheSame(oldItem: NotificationSummary, newItem: NotificationSummary): Boolean {
        return oldItem == newItem
    }

}
