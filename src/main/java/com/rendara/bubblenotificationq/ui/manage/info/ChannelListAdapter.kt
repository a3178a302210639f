/*
 * Feeds Channel rows to a RecyclerView. The ListAdapter diffs each submitted list with
 * ChannelDiffCallback, onCreateViewHolder inflates a row through ChannelViewHolder.from, and
 * onBindViewHolder gives that row its Channel plus the one listener passed to the adapter. The row
 * layout receives both as binding variables, so taps reach ChannelActionListener from the layout
 * rather than from code here.
 */
package com.rendara.bubblenotificationq.ui.manage.info

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.rendara.bubblenotificationq.database.entity.Channel
import com.rendara.bubblenotificationq.databinding.ChannelListItemBinding

class ChannelListAdapter(private val listener: ChannelActionListener) :
    ListAdapter<Channel, ChannelListAdapter.ChannelViewHolder>(
        ChannelDiffCallback()
    ) {

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder =
        ChannelViewHolder.from(parent)

    /**
     * Callbacks the row layout can call; both of them take a nullable Channel.
     */
    interface ChannelActionListener {
        fun onItemSelected(channel: Channel?)
        fun onItemOpen(channel: Channel?)
    }

    class ChannelViewHolder private constructor(private val binding: ChannelListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Channel, listener: ChannelActionListener) {
            binding.channel = item
            binding.info = listener
            // Applies the new values at once instead of on the next frame, so a recycled row never
            // shows the previous Channel.
            binding.executePendingBindings()
        }

        companion object {
            fun from(parent: ViewGroup): ChannelViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                val binding = ChannelListItemBinding.inflate(inflater, parent, false)
                return ChannelViewHolder(binding)
            }
        }
    }
}
