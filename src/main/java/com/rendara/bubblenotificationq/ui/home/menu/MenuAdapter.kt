/*
 * Shows menu entries and dividers in a RecyclerView and passes taps on entries to the listener.
 * getItemViewType returns each item's type. onCreateViewHolder maps that type to a layout, and
 * onBindViewHolder uses it to decide whether to fill in an icon, a title and a click handler.
 * ListAdapter compares each submitted list with MenuItemDiffCallback.
 */
package com.rendara.bubblenotificationq.ui.home.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.ViewIds

class MenuAdapter (private val listener: OnMenuItemClickListener) :
    ListAdapter<MenuItem, MenuAdapter.MenuViewHolder>(MenuItemDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return MenuViewHolder(
            LayoutInflater.from(parent.context).inflate(
                getLayoutRes(viewType),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        val menuItem = getItem(position)
        // view type 1 is a divider, everything else a menu entry
        if (getItemViewType(position) != 1) {
            holder.itemView.findViewById<ImageView>(ViewIds.ivMenuIcon)
                .setImageResource(menuItem.menuIconRes)
            holder.itemView.findViewById<TextView>(ViewIds.tvTitle)
                .setText(menuItem.titleRes)
            // The lambda captures the item bound at this moment. Rebinding a recycled view
            // replaces the handler, so a tap always reports the item the view currently shows.
            holder.itemView.setOnClickListener {
                listener.onItemClick(menuItem)
            }
        } else {
            // Dividers get no icon, title or click handler. Holders are pooled per view type, so a
            // divider holder never carries an entry's listener.
            holder.itemView.visibility = View.VISIBLE
        }
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    private
    @LayoutRes
    fun getLayoutRes(viewType: Int): Int {
        // Any type other than 0 or 1 gets the entry layout, and onBindViewHolder also fills it in
        // as an entry.
        return when (viewType) {
            0 -> {
                R.layout.layout_menu_item_view
            }
            1 -> {
                R.layout.layout_divider
            }
            else -> {
                R.layout.layout_menu_item_view
            }
        }
    }

    class MenuViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)

    interface OnMenuItemClickListener {
        fun onItemClick(item: MenuItem)
    }
}
