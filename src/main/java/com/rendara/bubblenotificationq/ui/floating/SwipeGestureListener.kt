/*
 * Turns fast horizontal flings into swipe callbacks. A fling counts when its horizontal speed is
 * at least 3000 pixels per second and it covers at least 100 px horizontally. The direction is
 * passed as 0 for right and 1 for left.
 */
package com.rendara.bubblenotificationq.ui.floating

import android.view.GestureDetector
import android.view.MotionEvent
import timber.log.Timber

class SwipeGestureListener constructor(private val swipeListener: SwipeListener) : GestureDetector.SimpleOnGestureListener() {

    interface SwipeListener {
        abstract fun onSwipe(direction: Int)
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        Timber.d("vx= " + velocityX + " vy= " + velocityY + " x1= " + e1?.x + " x2= " + e2?.x + " y1= " + e1?.y + " y2= " + e2?.y)
        // GestureDetector can pass a null start event, and in that case the fling is not consumed.
        if (e1 != null && e2 != null) {
            val x1 = e1.x
            val x2 = e2.x
            val xDistance = Math.abs(x1 - x2)
            // For velocityX -3500 with x1 400 and x2 250, the distance is 150, so it is a swipe;
            // x1 > x2 makes it left (1).
            if (Math.abs(velocityX) >= 3000 && xDistance >= 100) {
                Timber.d("swipe detected")
                if (x1 < x2) {
                    swipeListener.onSwipe(SWIPE_RIGHT)
                } else {
                    swipeListener.onSwipe(SWIPE_LEFT)
                }
                return true
            }
        }
        return false
    }

    companion object {
        private val SWIPE_LEFT = 1
        private val SWIPE_RIGHT = 0
    }

}
