/*
 * A square overlay of targetSize pixels that the bubble's drag handling shows, enlarges while
 * hovered and tests drop points against with isInsideBounds. attachToWindow stores the window
 * manager and screen size so attachView can add the window again later, and onTouchReleased resets
 * the scale and hides the target in one call.
 */
package com.rendara.bubblenotificationq.ui.floating

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.ui.floating.interfaces.VisibilityListener
import com.rendara.bubblenotificationq.ui.floating.interfaces.WindowHost
import com.rendara.bubblenotificationq.util.Permissions

/**
 * The drag-to-close target at the bottom centre of the screen. It shows while the bubble is held
 * and takes no touches itself.
 */
class NotificationHide(context: Context?, attrs: AttributeSet?) : FrameLayout(context!!, attrs),
    VisibilityListener, WindowHost {

    private val targetSize = Permissions.getDimensionPixelSize2(context, R.dimen.notification_hide_size)
    private val bottomMargin = Permissions.getDimensionPixelSize2(context, R.dimen.notification_hide_margin_bottom)
    private var windowManager: WindowManager? = null
    private var windowSize = Point()

    fun attachToWindow(windowManager: WindowManager, lp: WindowManager.LayoutParams?, windowSize: Point) {
        this.windowManager = windowManager
        this.windowSize = windowSize
        if (isAttachedToWindow) return
        val params = lp ?: WindowManager.LayoutParams(
            targetSize,
            targetSize,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.LEFT
            // Example: a 1080 px wide screen and a 200 px target give x 440; with height 1920 and
            // a 100 px margin, y is 1620.
            x = (windowSize.x - targetSize) / 2
            y = windowSize.y - targetSize - bottomMargin
        }
        windowManager.addView(this, params)
    }

    override fun attachToWindow(windowManager: WindowManager) {
        // Reuses the screen size from the last three-argument attach.
        attachToWindow(windowManager, null, windowSize)
    }

    /**
     * Adds the target again if its window was removed; the bubble calls this on every press.
     */
    override fun attachView() {
        // Does nothing until attachToWindow has stored a window manager.
        windowManager?.let { if (!isAttachedToWindow) attachToWindow(it) }
    }

    fun detachFromWindow(windowManager: WindowManager) {
        if (isAttachedToWindow) {
            windowManager.removeView(this)
        }
    }

    override fun setVisibility(visible: Boolean, animate: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Enlarges the target while the bubble sits on it.
     */
    override fun updateWindow(visible: Boolean, windowManager: WindowManager) {
        val scale = if (visible) 1.2f else 1f
        // Scaling changes only the drawing; the window params stay the same, so isInsideBounds
        // keeps testing the unscaled square.
        scaleX = scale
        scaleY = scale
    }

    fun onTouchReleased(windowManager: WindowManager) {
        updateWindow(false, windowManager)
        setVisibility(false)
    }

    fun getRemoveViewWidth(): Int = targetSize

    fun getRemoveViewHeight(): Int = targetSize

    /**
     * Whether a screen point lies on the target, or within half its size around it.
     */
    fun isInsideBounds(x: Int, y: Int): Boolean {
        // False when the view has no WindowManager params, for example before it is attached.
        val lp = layoutParams as? WindowManager.LayoutParams ?: return false
        // Example: with lp.x 440 and a 200 px target, x from 340 to 740 counts as inside; the same
        // slack applies vertically.
        val slack = targetSize / 2
        return x >= lp.x - slack && x <= lp.x + targetSize + slack &&
                y >= lp.y - slack && y <= lp.y + targetSize + slack
    }
}
