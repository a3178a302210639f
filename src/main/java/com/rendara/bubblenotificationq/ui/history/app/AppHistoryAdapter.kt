/*
 * Feeds NotificationSummary rows to a RecyclerView through data binding, and ListAdapter diffs
 * each submitted list with AppHistoryDiffCallback. The Factory inflates each ViewHolder, and bind
 * hands it the item and the shared Listener as the binding's entry and handler. A swipe reaches
 * removeItemAt, which only asks the Listener to delete by hash key, so the row leaves the list
 * when a new list is submitted.
 */
package com.rendara.bubblenotificationq.ui.history.app

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.rendara.bubblenotificationq.database.entity.NotificationSummary
import com.rendara.bubblenotificationq.databinding.AppHistoryItemBinding
import com.rendara.bubblenotificationq.util.ItemRemovalListener

class AppHistoryAdapter(private val listener: Listener) :
        ListAdapter<NotificationSummary,
                AppHistoryAdapter.ViewHolder>(AppHistoryDiffCallback()), ItemRemovalListener {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)
    }

    class ViewHolder private constructor(private val binding: AppHistoryItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: NotificationSummary, listener: Listener) {
            binding.apply {
                entry = item
                handler = listener
                // Applying the bindings at once means a recycled row shows the new entry before it
                // is drawn, not one frame later.
                executePendingBindings()
            }
        }

        companion object Factory {
            fun create(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val binding = AppHistoryItemBinding
                        .inflate(layoutInflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }

    interface Listener {
        fun onOpen(notification: NotificationSummary)
        fun onDelete(hashKey: String)
    }

    override fun removeItemAt(position: Int) {
        // getItem reads the list submitted last, so the position must still index the swiped row
        // in that list.
        listener.onDelete(getItem(position).hashKey)
    }
}
