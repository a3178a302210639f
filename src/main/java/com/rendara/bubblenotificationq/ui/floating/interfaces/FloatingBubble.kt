/*
 * The contract the bubble's controller drives the floating head through: attach and detach its
 * window, move it with the slide and reset methods, pass on tap and drag events, and set its
 * appearance and content (config, opacity, size, image, count, current notification). Each
 * implementation reports user actions back through the BubbleActions listener given to
 * setListener.
 */
package com.rendara.bubblenotificationq.ui.floating.interfaces

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.Icon
import android.view.WindowManager
import com.rendara.bubblenotificationq.config.Config
import com.rendara.bubblenotificationq.database.entity.DbNotification

/**
 * The floating head: its window, position, gestures and content.
 */
interface FloatingBubble {
    fun attachToWindow(windowManager: WindowManager, lp: WindowManager.LayoutParams?, windowSize: Point)

    fun detachFromWindow(windowManager: WindowManager)

    fun slideToLeftEdge(currentXPos: Int, windowManager: WindowManager, windowSize: Point)

    fun slideToRightEdge(currentXPos: Int, windowManager: WindowManager, windowSize: Point)

    fun resetPosition(xCord: Int)

    fun onBubbleTap()

    fun onDragEnd()

    fun onDragStart()

    fun setBubbleOpacity(opacity: Int)

    fun setBubbleSize(size: Int)

    fun setConfig(config: Config)

    fun setCurrentNotification(notification: DbNotification)

    fun setImageBitmap(bitmap: Bitmap)

    fun setImageIcon(icon: Icon)

    fun setListener(listener: BubbleActions)

    fun setNotificationCount(number: Int)
}
