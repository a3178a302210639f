/*
 * Lets the user remove RecyclerView rows by swiping left or right, with no drag to reorder. While
 * a row slides, onChildDraw paints a red strip with a delete icon, then leaves the row's own
 * offset to ItemTouchHelper's default drawing. When a swipe completes, the row's adapter position
 * goes to the ItemRemovalListener passed in.
 */
package com.rendara.bubblenotificationq.util

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.rendara.bubblenotificationq.R

class SwipeToDeleteCallback(context: Context, private val adapter: ItemRemovalListener) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) {
    /**
     * getDrawable returns null for a missing resource, and !! turns that into an exception during
     * construction.
     */
    private val deleteIcon: Drawable =
        ContextCompat.getDrawable(context, R.drawable.ic_delete_outline_24px)!!
    private val background = ColorDrawable(Color.RED)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return false // Rearrange items... NO!!!
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        adapter.removeItemAt(viewHolder.adapterPosition)
    }

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        // One value both centres the icon vertically and sets its gap from the side edge. For
        // example, a 72 px row with a 24 px icon gives 24 px above, below and beside it.
        val iconMargin = (itemView.height - deleteIcon.intrinsicHeight) / 2
        val iconTop = ((itemView.height - deleteIcon.intrinsicHeight) / 2) + itemView.top
        val iconBottom = iconTop + deleteIcon.intrinsicHeight

        if (dX > 0) { // Swiping to the right
            val iconLeft = itemView.left + iconMargin
            val iconRight = iconLeft + deleteIcon.intrinsicWidth
            deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom)

            background.setBounds(
                itemView.left, itemView.top, itemView.left + dX.toInt() + 0,
                itemView.bottom
            )
        } else if (dX < 0) { // Swiping to the left
            val iconLeft = itemView.right - iconMargin - deleteIcon.intrinsicWidth
            val iconRight = itemView.right - iconMargin
            deleteIcon.setBounds(iconLeft, iconTop, iconRight, iconBottom)

            // dX is negative here, so right + dX is the left edge of the revealed strip. For
            // example, a 100 px swipe on a row ending at 1080 fills 980 to 1080.
            background.setBounds(
                itemView.right + dX.toInt() - 0,
                itemView.top, itemView.right, itemView.bottom
            )
        } else { // view is unSwiped
            // The drawables are shared by all rows, so zero bounds stop an earlier row's strip and
            // icon from being drawn again.
            background.setBounds(0, 0, 0, 0)
            deleteIcon.setBounds(0, 0, 0, 0)
        }

        // Draw the red delete background
        background.draw(c)
        c.save()
        // Draw the delete icon
        deleteIcon.draw(c)
        c.restore()
        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }
}
