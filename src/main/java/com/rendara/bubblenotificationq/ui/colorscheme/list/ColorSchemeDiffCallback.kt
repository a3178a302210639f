/*
 * Tells the list adapter's diffing which ColorConfig rows are the same entry, by id, and whether a
 * row must be redrawn, by full equality.
 */
package com.rendara.bubblenotificationq.ui.colorscheme.list

import androidx.recyclerview.widget.DiffUtil
import com.rendara.bubblenotificationq.database.entity.ColorConfig

class ColorSchemeDiffCallback : DiffUtil.ItemCallback<ColorConfig>() {
    override fun areItemsTheSame(oldItem: ColorConfig, newItem: ColorConfig): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: ColorConfig, newItem: ColorConfig): Boolean =
        oldItem == newItem
}
