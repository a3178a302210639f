/*
 * Toggles visibility through one call whose animate flag defaults to false.
 */
package com.rendara.bubblenotificationq.ui.floating.interfaces

interface VisibilityToggle {
    fun setVisibility(visible: Boolean, animate: Boolean = false)
}
