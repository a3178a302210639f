/*
 * Puts a view into a window through a WindowManager and later updates that window's visibility.
 */
package com.rendara.bubblenotificationq.ui.floating.interfaces

import android.view.WindowManager

interface WindowHost {
    fun attachView()

    fun attachToWindow(windowManager: WindowManager)

    fun updateWindow(
        visible: Boolean,
        windowManager: WindowManager
    )
}
