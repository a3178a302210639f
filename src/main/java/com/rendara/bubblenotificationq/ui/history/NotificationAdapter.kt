/*
 * RecyclerView adapter showing one data-bound row per NotificationPackage, diffed by
 * NotificationDiffCallback when a new list is submitted. Taps reach HistoryActions through the
 * binding's handler variable. Removal by position, from ItemRemovalListener, becomes onDeleteApp
 * for that row's package, so the row only disappears once a new list is submitted.
 */
package com.rendara.bubblenotificationq.ui.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.rendara.bubblenotificationq.database.entity.NotificationPackage
import com.rendara.bubblenotificationq.databinding.NotificationHistoryItemBinding
import com.rendara.bubblenotificationq.util.ItemRemovalListener

class NotificationAdapter(private val listener: HistoryActions) :
    ListAdapter<NotificationPackage, NotificationAdapter.ViewHolder>(
        NotificationDiffCallback()
    ), ItemRemovalListener {

    override fun onBindViewHolder(
        viewHolder: ViewHolder,
        position: Int
    ) {
        val item = getItem(position)
        viewHolder.bind(item, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.create(parent)

    }

    override fun removeItemAt(position: Int) {
        // The position must lie within the current list, or getItem throws.
        val item = getItem(position)
        listener.onDeleteApp(item.packageName)
    }

    interface HistoryActions {
        fun onOpenNotification(notification: NotificationPackage)
        fun onDeleteApp(packageName: String)
    }

    /**
     * The private constructor forces creation through create, which inflates the row without
     * attaching it to parent, as RecyclerView requires.
     */
    class ViewHolder private constructor(private val binding: NotificationHistoryItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            entry: NotificationPackage,
            listener: HistoryActions
        ) {
            binding.entry = entry
            binding.handler = listener
            // Applies the new variables at once, so the row shows this entry before it is drawn.
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = NotificationHistoryItemBinding.inflate(inflater, parent, false)
                return ViewHolder(binding)
            }
        }
    }
}
