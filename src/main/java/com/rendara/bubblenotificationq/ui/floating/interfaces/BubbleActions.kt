/*
 * Contract for changing a floating bubble's shown, hidden or expanded state.
 */
package com.rendara.bubblenotificationq.ui.floating.interfaces

interface BubbleActions {
    fun hideBubble()

    fun showBubble()

    fun expandBubble()
}
