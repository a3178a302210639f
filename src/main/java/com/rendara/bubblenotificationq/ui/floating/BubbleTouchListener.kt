/*
 * Drives the floating bubble window through one touch gesture. On down it records the finger and
 * window positions, shrinks the view and schedules a long press after 200 ms. On move the window
 * follows the finger; after a long press it snaps onto the remove target whenever the finger is
 * inside it. On up it ends the drag over the target, reports a quick tap, or clamps Y and hands X
 * to the bubble's resetPosition. The fields carry state from down through move to up, so the three
 * events must arrive in that order.
 */
package com.rendara.bubblenotificationq.ui.floating

import android.content.Context
import android.graphics.Point
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import com.rendara.bubblenotificationq.config.Config
import timber.log.Timber

class BubbleTouchListener constructor(
        private val windowManager: WindowManager,
        private val windowSize: Point,
        private val notificationBubble: NotificationBubble,
        private val notificationHide: NotificationHide) : View.OnTouchListener {

    /**
     * Set on down and compared with upTime on release; a gap under 300 ms counts as a tap.
     */
    private var downTime: Long = 0
    private var upTime: Long = 0
    /**
     * Set only by the long-press runnable and cleared on up; while false, moves never snap to the
     * remove target.
     */
    private var longPressed = false
    /**
     * Records whether the last move ended inside the remove target, which decides how up is
     * handled.
     */
    private var overHide = false
    /**
     * The raw position at down and the window position at down; each move adds the finger's offset
     * to the window position.
     */
    private var downRawX = 0
    private var downRawY = 0
    private var initialParamsX = 0
    private var initialParamsY = 0
    /**
     * A null config is treated as if drag-to-close were allowed.
     */
    var config: Config? = null
    /**
     * Handler() with no Looper binds to the looper of the thread that builds this listener, so the
     * runnable runs on that thread.
     */
    private val handler = Handler()
    private val longPressRunnable: Runnable = object : Runnable {
        override fun run() {
            // When the 200 ms delay passes, dragging is switched on, the remove target is shown
            // and the bubble is told the drag started.
            if (config == null || config!!.dragToClose) {
                setLongPressed(true)
                notificationHide.setVisibility(true, true)
                notificationBubble.onDragStart()
            }
        }
    }

    fun setLongPressed(longPressed: Boolean) {
        this.longPressed = longPressed
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val configuration = ViewConfiguration.get(view.context)
        val touchSlop = configuration.scaledTouchSlop
        val paramsF = notificationBubble.layoutParams as WindowManager.LayoutParams
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = System.currentTimeMillis()
                // Lifting the finger within 200 ms removes this callback on up, so a quick tap
                // never enters drag-to-close mode.
                handler.postDelayed(longPressRunnable, 200)
                notificationHide.attachView()
                val hideWidth = notificationHide.getRemoveViewWidth()
                val hideHeight = notificationHide.getRemoveViewHeight()
                downRawX = x
                downRawY = y
                initialParamsX = paramsF.x
                initialParamsY = paramsF.y
                // Gives visual feedback during the press; up resets the scale to 1.
                view.scaleX = 0.9f
                view.scaleY = 0.9f
                return true
            }
            MotionEvent.ACTION_UP -> {
                view.scaleX = 1f
                view.scaleY = 1f
                longPressed = false
                notificationHide.onTouchReleased(windowManager)
                // Cancels a long press still pending, so a short press cannot turn into a drag
                // after release.
                handler.removeCallbacks(longPressRunnable)
                if (overHide) {
                    notificationBubble.onDragEnd()
                    overHide = false
                } else {
                    val xDiff = x - downRawX
                    val yDiff = y - downRawY
                    // A release within 10 px of the down point on both axes counts as a stationary
                    // press. For example, 4 px of movement released after 150 ms is a tap, while
                    // the same press held for 500 ms goes to the clamp branch.
                    if (Math.abs(xDiff) < 10 && Math.abs(yDiff) < 10) {
                        upTime = System.currentTimeMillis()
                        if (upTime - downTime < 300) {
                            notificationBubble.onBubbleTap()
                        } else {
                            // Keep the bubble vertically inside the screen
                            var newY = initialParamsY + yDiff
                            // margin is 25 dp in pixels, kept free below the bubble.
                            val margin = dpToPx(view.context)
                            if (newY < 0) {
                                newY = 0
                            } else if (newY + view.height + margin > windowSize.y) {
                                newY = windowSize.y - (view.height + margin)
                            }
                            // Only writes Y into the shared layout params; updateViewLayout is not
                            // called here.
                            paramsF.y = newY
                            overHide = false
                            notificationBubble.resetPosition(x)
                        }
                    } else {
                        // A release after a real drag uses the same clamp as the stationary long
                        // press.
                        var newY1 = initialParamsY + yDiff
                        val margin1 = dpToPx(view.context)
                        if (newY1 < 0) {
                            newY1 = 0
                        } else if (newY1 + view.height + margin1 > windowSize.y) {
                            newY1 = windowSize.y - (view.height + margin1)
                        }
                        paramsF.y = newY1
                        overHide = false
                        notificationBubble.resetPosition(x)
                    }
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val xDiff = x - downRawX
                val yDiff = y - downRawY
                val newX = initialParamsX + xDiff
                val newY = initialParamsY + yDiff
                if (longPressed) {
                    // Compares raw screen coordinates with the remove target's bounds.
                    if (notificationHide.isInsideBounds(x, y)) {
                        // Snap the bubble onto the centre of the remove target
                        overHide = true
                        notificationHide.updateWindow(true, windowManager)
                        val removeX = (notificationHide.getLayoutParams() as WindowManager.LayoutParams).x
                        val removeY = (notificationHide.getLayoutParams() as WindowManager.LayoutParams).y
                        Timber.d("remove view: " + removeX + " " + removeY + " " + notificationHide.getWidth() + " " + notificationHide.getHeight())
                        // Centres the bubble on the target. A target 120 px wide and a bubble 80
                        // px wide give removeX + 20.
                        paramsF.x = removeX + Math.abs(notificationHide.getWidth() - notificationBubble.getWidth()) / 2
                        paramsF.y = removeY + Math.abs(notificationHide.getHeight() - notificationBubble.getHeight()) / 2
                        if (notificationBubble.isAttachedToWindow) {
                            windowManager.updateViewLayout(view, paramsF)
                        }
                        // Returns early so the follow-the-finger update below does not undo the
                        // snap.
                        return true
                    } else {
                        overHide = false
                        notificationHide.updateWindow(false, windowManager)
                    }
                }
                // Ignores moves under 8 px on both axes, so small jitter during a press does not
                // move the window.
                if (Math.abs(xDiff) < 8 && Math.abs(yDiff) < 8) {
                    return true
                }
                paramsF.x = newX
                paramsF.y = newY
                // updateViewLayout throws for a view not attached to this window manager, so the
                // call is skipped in that case.
                if (view.isAttachedToWindow) {
                    windowManager.updateViewLayout(view, paramsF)
                }
                return true
            }
        }
        // Any other action, such as cancel, is consumed and leaves the state unchanged.
        return true
    }

    /**
     * Returns ceil(25 × density). At density 2.625 that is 65.625, rounded up to 66.
     */
    private fun dpToPx(context: Context): Int {
        val r = context.resources
        return Math.ceil(25 * r.displayMetrics.density.toDouble()).toInt()
    }

}
