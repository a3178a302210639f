/*
 * Treats rows as the same item when their ids match, and redraws a row only when any field differs
 * by data class equality.
 */
package com.rendara.bubblenotificationq.ui.home.menu

import androidx.recyclerview.widget.DiffUtil

class MenuItemDiffCallback : DiffUtil.ItemCallback<MenuItem>() {
    override fun areItemsTheSame(oldItem: MenuItem, newItem: MenuItem) = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: MenuItem, newItem: MenuItem) = oldItem == newItem
}
