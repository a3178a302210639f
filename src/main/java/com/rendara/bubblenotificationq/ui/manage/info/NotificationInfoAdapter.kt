/*
 * Feeds NotificationInfoWrapper rows to a RecyclerView. Submitted lists are diffed with
 * NotificationInfoDiffCallback, and rows are inflated by NotificationInfoViewHolder.from.
 * onBindViewHolder then binds each row to its item and to the single listener given at
 * construction. The layout receives the item and the listener as binding variables, so a tap calls
 * onItemClick from the layout.
 */
package com.rendara.bubblenotificationq.ui.manage.info

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.rendara.bubblenotificationq.database.entity.NotificationInfoWrapper
import com.rendara.bubblenotificationq.databinding.ManageNotificationInfoItemViewBinding

class NotificationInfoAdapter(private val listener: NotificationActionListener) :
    ListAdapter<NotificationInfoWrapper, NotificationInfoAdapter.NotificationInfoViewHolder>(
        NotificationInfoDiffCallback()
    ) {

    override fun onBindViewHolder(holder: NotificationInfoViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationInfoViewHolder =
        NotificationInfoViewHolder.from(parent)

    interface NotificationActionListener {
        fun onItemClick(info: NotificationInfoWrapper)
    }

    class NotificationInfoViewHolder(private val binding: ManageNotificationInfoItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: NotificationInfoWrapper, listener: NotificationActionListener) {
            binding.item = item
            binding.listener = listener
            // Binds immediately so the row shows this item before it is measured.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): NotificationInfoViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView adds the row to the parent itself;
                // the parent is passed only so the layout params are resolved.
                val binding = ManageNotificationInfoItemViewBinding.inflate(inflater, parent, false)
                return NotificationInfoViewHolder(binding)
            }
        }
    }
}
