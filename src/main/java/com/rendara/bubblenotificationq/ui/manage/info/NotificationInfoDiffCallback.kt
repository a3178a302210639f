/*
 * Tells DiffUtil how to compare NotificationInfoWrapper lists. Two entries are the same row when
 * their hashKey matches, and that row is redrawn only when equals reports a difference.
 */
package com.rendara.bubblenotificationq.ui.manage.info

import androidx.recyclerview.widget.DiffUtil
import com.rendara.bubblenotificationq.database.entity.NotificationInfoWrapper

class NotificationInfoDiffCallback : DiffUtil.ItemCallback<NotificationInfoWrapper>() {
    override fun areItemsTheSame(
        oldItem: NotificationInfoWrapper,
        newItem: NotificationInfoWrapper
    ): Boolean {
        return oldItem.hashKey == newItem.hashKey
    }

    override fun areContentsTheSame(
        oldItem: NotificationInfoWrapper,
        newItem: NotificationInfoWrapper
    ): Boolean {
        return oldItem == newItem
    }
}
