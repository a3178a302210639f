/*
 * Shows or hides something, with animation off unless requested.
 */
package com.rendara.bubblenotificationq.ui.floating.interfaces

interface VisibilityController {
    fun setVisibility(visible: Boolean, animate: Boolean = false)
}
