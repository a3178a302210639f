package com.rendara.bubblenotificationq.ui.floating.interfaces

/**
 * Commands for showing, hiding and expanding the floating bubble.
 */
interface BubbleActions {
    fun showBubble()

    fun hideBubble()

    fun expandBubble()
}
