/*
 * A wrap-content overlay view that shows the latest message's text beside a NotificationBubble and
 * hides itself after a delay. The owner attaches it with attachToWindow, sets config (which
 * recolours it at once) and the listener, then calls setCurrentNotification for each update; a tap
 * hides the view and hands the stored notification to the NotificationSink. One hideRunnable
 * drives the timeout, and detachFromWindow cancels it before removing the window.
 */
package com.rendara.bubblenotificationq.ui.floating

import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.config.Config
import com.rendara.bubblenotificationq.database.entity.DbNotification
import com.rendara.bubblenotificationq.ui.floating.interfaces.NotificationSink
import com.rendara.bubblenotificationq.ui.floating.interfaces.VisibilityController

/**
 * The preview popup: the newest message shown beside the collapsed bubble for config.previewTime
 * ms. Tapping it opens the notification.
 */
class NotificationFly(context: Context?, attrs: AttributeSet?) : FrameLayout(context!!, attrs), VisibilityController {

    private var listener: NotificationSink? = null
    private var notification: DbNotification? = null
    private var windowManager: WindowManager? = null
    private var windowSize = Point()
    /**
     * A single instance lets removeCallbacks cancel the earlier timer, so each new preview
     * restarts the countdown instead of being cut short.
     */
    private val hideRunnable = Runnable { setVisibility(false) }

    var config: Config? = null
        set(value) {
            // Setting null keeps the current colours, since applyColors returns early without a
            // config.
            field = value
            applyColors()
        }

    init {
        setOnClickListener {
            // A tap before any notification has been set does nothing.
            val current = notification ?: return@setOnClickListener
            setVisibility(false)
            listener?.addNotification(current.hashKey, current)
        }
    }

    fun setListener(listener: NotificationSink) {
        this.listener = listener
    }

    override fun setVisibility(visible: Boolean, animate: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    fun attachToWindow(windowManager: WindowManager, lp: WindowManager.LayoutParams?, windowSize: Point) {
        this.windowManager = windowManager
        this.windowSize = windowSize
        // Manager and size are stored even when already attached, so a later call refreshes the
        // screen width used for right-side placement.
        if (isAttachedToWindow) return
        windowManager.addView(this, lp ?: WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        ).apply { gravity = Gravity.TOP or Gravity.LEFT })
    }

    fun detachFromWindow(windowManager: WindowManager) {
        removeCallbacks(hideRunnable)
        if (isAttachedToWindow) {
            windowManager.removeView(this)
        }
    }

    /**
     * Shows the message beside the bubble, on the side away from the screen edge, when previews
     * are on and the bubble is on screen (not while the window is expanded).
     */
    fun setCurrentNotification(notification: DbNotification, bubble: NotificationBubble) {
        this.notification = notification
        // The notification is kept even with previews off, but nothing is shown; a null config
        // counts as previews on.
        if (config?.showFlyView == false) return
        // The message is preferred; the notification's text is used when the message is null or
        // empty.
        val text = if (!TextUtils.isEmpty(notification.message)) notification.message else notification.text
        findViewById<TextView>(R.id.tvPreviewText).text = text
        // Posted so that a bubble being brought back by the same update is already visible.
        post {
            if (bubble.visibility != VISIBLE) return@post
            val bubbleLp = bubble.layoutParams as? WindowManager.LayoutParams
            val lp = layoutParams as? WindowManager.LayoutParams
            // Without WindowManager params on both views the preview keeps its old position and is
            // still shown.
            if (bubbleLp != null && lp != null && windowManager != null && isAttachedToWindow) {
                lp.y = bubbleLp.y
                if (bubble.isLeft()) {
                    lp.gravity = Gravity.TOP or Gravity.LEFT
                    // Example: a bubble at x 0 and 120 px wide puts the preview at x 120 from the
                    // left edge.
                    lp.x = bubbleLp.x + bubble.width
                } else {
                    lp.gravity = Gravity.TOP or Gravity.RIGHT
                    // With RIGHT gravity x counts from the right edge: on a 1080 px screen a
                    // bubble at x 960 gives x 120, so the preview ends where the bubble begins.
                    lp.x = windowSize.x - bubbleLp.x
                }
                windowManager?.updateViewLayout(this, lp)
            }
            setVisibility(true)
            removeCallbacks(hideRunnable)
            // 3000 ms applies when no config has been set.
            postDelayed(hideRunnable, (config?.previewTime ?: 3000).toLong())
        }
    }

    private fun applyColors() {
        val config = config ?: return
        var theme = config.themeMode
        // themeMode 3 takes its value from themeModeAutoValue; only the resulting value 2 gets the
        // dark colours.
        if (theme == 3) theme = config.themeModeAutoValue
        val dark = theme == 2
        val background = GradientDrawable()
        background.cornerRadius = resources.getDimension(R.dimen.notification_fly_corner_radius)
        background.setColor(if (dark) config.colorConfig.previewBackgroundDark else config.colorConfig.previewBackground)
        // Skipped when the text view is not found, leaving the view uncoloured.
        findViewById<TextView>(R.id.tvPreviewText)?.let {
            it.background = background
            it.setTextColor(if (dark) config.colorConfig.previewTextColorDark else config.colorConfig.previewTextColor)
        }
    }
}
