/*
 * Tells DiffUtil which Channel rows are the same item and which have changed.
 */
package com.rendara.bubblenotificationq.ui.manage.info

import androidx.recyclerview.widget.DiffUtil
import com.rendara.bubblenotificationq.database.entity.Channel

internal class ChannelDiffCallback : DiffUtil.ItemCallback<Channel>() {
    override fun areItemsTheSame(oldItem: Channel, newItem: Channel): Boolean {
        // A channel is identified by package name plus channel id, so a change to any other field
        // still counts as the same row.
        return oldItem.packageName == newItem.packageName && oldItem.channel == newItem.channel
    }

    override fun areContentsTheSame(oldItem: Channel, newItem: Channel): Boolean {
        return oldItem == newItem
    }
}
