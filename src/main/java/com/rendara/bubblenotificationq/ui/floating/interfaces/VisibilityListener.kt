/*
 * Receives visibility changes, and animation defaults to off when callers omit it.
 */
package com.rendara.bubblenotificationq.ui.floating.interfaces

interface VisibilityListener {
    fun setVisibility(visible: Boolean, animate: Boolean = false)
}
