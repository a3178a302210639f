/*
 * Feeds ColorConfig rows into a RecyclerView, putting each item and the shared listener into a
 * data-bound row layout. A swipe arrives through removeItemAt and is passed on as a delete
 * request, so the shown list only changes when the owner submits a new list.
 */
package com.rendara.bubblenotificationq.ui.colorscheme.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.rendara.bubblenotificationq.database.entity.ColorConfig
import com.rendara.bubblenotificationq.databinding.ColorSchemeListItemBinding
import com.rendara.bubblenotificationq.util.ItemRemovalListener

class ColorSchemeListAdapter(private val listener: Listener) :
    ListAdapter<ColorConfig, ColorSchemeListAdapter.ViewHolder>(
        ColorSchemeDiffCallback()
    ),
    ItemRemovalListener {


    interface Listener {
        fun onSchemeClick(scheme: ColorConfig)

        fun onDeleteClick(colorConfig: ColorConfig)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(getItem(position), listener)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder.create(parent)

    /**
     * Only reports the swiped item to the listener; the row stays in the current list until a new
     * list is submitted or the adapter is rebound.
     */
    override fun removeItemAt(position: Int) {
        val item = getItem(position)

        listener.onDeleteClick(item)
    }


    class ViewHolder
    private constructor(private val binding: ColorSchemeListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ColorConfig, listener: Listener) {
            binding.apply {
                scheme = item
                this.listener = listener
                // Applies the bindings now rather than on the next frame, so a recycled row never
                // shows the previous item's values.
                executePendingBindings()
            }

        }

        companion object {
            /**
             * Inflates without attaching to the parent, since the RecyclerView adds the row view
             * itself.
             */
            fun create(parent: ViewGroup): ViewHolder =
                ViewHolder(
                    ColorSchemeListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
        }
    }
}
