/*
 * A floating notification bubble that lives directly in the WindowManager as an overlay and shows
 * either a notification icon or the first letter of its title, plus a count badge or large icon
 * beside it. Its on-screen position is remembered in separate portrait and landscape slots, where
 * -1 means unset, and those slots are read back when the configuration changes or a drag ends.
 * Drag and tap callbacks are forwarded to a BubbleActions listener, and resetPosition picks a side
 * and, when the config sticks to edges, animates there with a damped cosine driven by a
 * CountDownTimer. The public windowManager and windowSize properties must be assigned before any
 * method that reads them, because attachToWindow gets its own copies as parameters and does not
 * store them. Content updates run on a main-thread coroutine scope whose children are cancelled on
 * detach.
 */
package com.rendara.bubblenotificationq.ui.floating

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Icon
import android.os.Build
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.RelativeLayout
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.ViewIds
import com.rendara.bubblenotificationq.config.Config
import com.rendara.bubblenotificationq.database.entity.DbNotification
import com.rendara.bubblenotificationq.ui.floating.interfaces.BubbleActions
import com.rendara.bubblenotificationq.ui.floating.interfaces.FloatingBubble
import com.rendara.bubblenotificationq.ui.floating.interfaces.VisibilityController
import com.rendara.bubblenotificationq.util.AnimationEndListener
import com.rendara.bubblenotificationq.util.NotificationUtils
import com.rendara.bubblenotificationq.util.Permissions
import com.rendara.bubblenotificationq.util.PreferenceStore
import timber.log.Timber
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class NotificationBubble(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) :
    RelativeLayout(context, attrs, defStyleAttr, defStyleRes), VisibilityController, FloatingBubble {
    /**
     * Stored positions per orientation; -1 marks a slot never written, which the config-change
     * lookups replace with a default.
     */
    private var lastPositionY = -1
    private var lastPositionYLand = -1
    private var lastPositionX = -1
    private var lastPositionXLand = -1
    /**
     * The bubble sits at -edgeMargin on the left or at windowSize.x - bubbleSize + edgeMargin on
     * the right, so it overhangs either screen edge by this amount.
     */
    private val edgeMargin: Int
    /**
     * Starts from a dimension resource and is replaced by setConfig with the configured size
     * converted from dp to pixels.
     */
    private var bubbleSize: Int
    private var bubbleListener: BubbleActions? = null
    private var config: Config? = null
    /**
     * Set by the pulse animator's start callback and cleared on end or cancel, so a new pulse is
     * skipped while one is running.
     */
    private var animating = false
    /**
     * Which side the bubble belongs to; set by resetPosition from the drop point or by setLeft,
     * and read by every edge-position calculation.
     */
    private var left = false
    /**
     * Holds only the latest badge update so setNotificationCount can cancel a previous one.
     */
    private var notificationJob: Job? = null
    lateinit var windowManager: WindowManager
    lateinit var windowSize: Point

    init {
        bubbleSize = Permissions.getDimensionPixelSize2(context, R.dimen.notification_bubble_image_size)
        edgeMargin = Permissions.getDimensionPixelSize2(context, R.dimen.bubble_margin_edge)
    }

    /**
     * Passes zero for both style arguments, so only the XML attributes apply.
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0, 0)

    /**
     * With stickToEdge the value comes from the side flag alone; for example windowSize.x 1080,
     * bubbleSize 150, edgeMargin 20 give 950 on the right and -20 on the left. Otherwise any
     * orientation other than portrait reads the landscape slot, and the result can be -1 if that
     * slot was never stored.
     */
    private val lastX: Int
        get() {
            val lastX: Int = if (config != null && config!!.stickToEdge) {
                if (left) 0 - edgeMargin else windowSize.x - bubbleSize + edgeMargin
            } else {
                if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) lastPositionXLand else lastPositionX
            }
            Timber.d("getLastX, lastPositionX= $lastPositionX lastPositionXLand= $lastPositionXLand lastX=$lastX")
            return lastX
        }

    /**
     * Any orientation other than portrait reads the landscape slot; the value can be -1 if nothing
     * was stored for that orientation.
     */
    private val lastY: Int
        get() {
            val lastY =
                if (resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) lastPositionYLand else lastPositionY
            Timber.d("getLastY, lastPositionY= $lastPositionY lastPositionYLand= $lastPositionYLand lastY=$lastY")
            return lastY
        }

    /**
     * Unlike lastX this reads the orientation of the configuration passed in rather than the
     * current resources. A non-sticky -1 result is replaced by the edge for the current side and
     * written back through updateLastX, which picks its slot from the current resources
     * orientation.
     */
    private fun getLastXForConfig(configuration: Configuration?): Int {
        val lastX: Int = if (config != null && config!!.stickToEdge) {
            // For sticky bubbles: position at left edge or right edge based on left flag
            if (left) 0 - edgeMargin else windowSize.x - bubbleSize + edgeMargin
        } else {
            when (configuration?.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> lastPositionX
                Configuration.ORIENTATION_LANDSCAPE -> lastPositionXLand
                else -> {
                    // Default to the current edge if orientation is unknown/undefined
                    if (left) 0 - edgeMargin else windowSize.x - bubbleSize + edgeMargin
                }
            }
        }.let {
            // Fallback checks for non-sticky bubbles
            if (it == -1 && config?.stickToEdge != true) {
                val defaultX = if (left) 0 - edgeMargin else windowSize.x - bubbleSize + edgeMargin
                updateLastX(defaultX)
                defaultX
            } else {
                it
            }
        }
        Timber.d("getLastXForConfig, lastPositionX= $lastPositionX lastPositionXLand= $lastPositionXLand lastX=$lastX")
        return lastX
    }

    /**
     * Unknown orientations and unset slots both fall back to mid-height; for example windowSize.y
     * 2340 gives 1170, and the unset case also stores that value.
     */
    private fun getLastYForConfig(configuration: Configuration?): Int {
        var lastY = when (configuration?.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> lastPositionY
            Configuration.ORIENTATION_LANDSCAPE -> lastPositionYLand
            else -> windowSize.y / 2
        }.let {
            if (it == -1) {
                updateLastY(windowSize.y / 2)
                windowSize.y / 2
            } else {
                it
            }
        }


        Timber.d("getLastYForConfig, lastPositionY= $lastPositionY lastPositionYLand= $lastPositionYLand lastY=$lastY")
        return lastY
    }

    /**
     * Returns amplitude * e^(-0.055t) * cos(0.08t), with t in 5 ms steps from 0 to 100. At t=0 it
     * equals the amplitude; at t=20 it is about -0.0097 times the amplitude, and at t=100 about
     * -0.0006 times, so the offset swings past zero and settles near it.
     */
    private fun dampedOscillation(time: Long, amplitude: Long): Double {
        return amplitude * Math.exp(-0.055 * time) * Math.cos(0.08 * time)
    }

    private fun playPulseAnimation() {
        Timber.d("notifyUpdate: " + animating)
        if (animating) {
            return
        }
        // Shrinks to 70% and back over 500 ms; each frame applies the same factor to both axes so
        // the bubble stays round.
        val va = ValueAnimator.ofFloat(1f, 0.7f, 1f).setDuration(500)
        va.addUpdateListener { animation ->
            scaleX = animation.animatedValue as Float
            scaleY = animation.animatedValue as Float
        }
        va.addListener(object : AnimationEndListener() {
            override fun onAnimationCancel(animator: Animator) {
                animating = false
            }

            override fun onAnimationEnd(animator: Animator) {
                animating = false
            }

            override fun onAnimationStart(animator: Animator) {
                animating = true
            }
        })
        va.start()
    }

    /**
     * Applies the stored position for the current orientation, which can be -1 if that slot was
     * never written.
     */
    private fun updateLayoutPosition() {
        val lp = layoutParams as WindowManager.LayoutParams
        lp.y = lastY
        lp.x = lastX
        windowManager.updateViewLayout(this, lp)
    }

    /**
     * The slot is chosen by the current resources orientation, so anything other than portrait
     * lands in the landscape slot.
     */
    private fun updateLastX(position: Int) {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            lastPositionX = position
        } else {
            lastPositionXLand = position
        }
        Timber.d("updateLastX, position= $position lastPositionX= $lastPositionX lastPositionXLand=$lastPositionXLand")
    }

    private fun updateLastY(position: Int) {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            lastPositionY = position
        } else {
            lastPositionYLand = position
        }
        Timber.d("updateLastY, lastPositionY= $lastPositionY lastPositionYLand= $lastPositionYLand position=$position")
    }

    /**
     * Moves the badge and large-icon views to the side of the bubble image that faces the screen
     * centre: with a 1080 px window, x 400 is below 540 and gives ALIGN_END, while x 700 gives
     * ALIGN_START. The opposite rule is removed first so both alignments are never set together.
     */
    private fun alignIcons(x: Int, windowSize: Point) {
        val lp = findViewById<CircleImageView>(ViewIds.icon_number).layoutParams as LayoutParams
        val lp1 = findViewById<CircleImageView>(ViewIds.icon_image).layoutParams as LayoutParams
        if (x < windowSize.x / 2) {
            lp.removeRule(ALIGN_START)
            lp.addRule(ALIGN_END, R.id.bubble_image)
            lp1.removeRule(ALIGN_START)
            lp1.addRule(ALIGN_END, R.id.bubble_image)

        } else {
            lp.removeRule(ALIGN_END)
            lp.addRule(ALIGN_START, R.id.bubble_image)
            lp1.removeRule(ALIGN_END)
            lp1.addRule(ALIGN_START, R.id.bubble_image)
        }
    }

    override fun attachToWindow(
        windowManager: WindowManager,
        lp: WindowManager.LayoutParams?,
        windowSize: Point,
    ) {
        // Adding a view that is already attached would fail, so a repeated call does nothing.
        if (isAttachedToWindow) {
            return
        }
        // Caller-supplied params are used as they are, and the stored position slots are not
        // touched on this path.
        if (lp != null) {
            alignIcons(lp.x, windowSize)
            windowManager.addView(this, lp)
            return
        }
        // Builds an overlay window that never takes focus, may extend past the screen bounds and
        // is told about touches outside it; the window type depends on the API level.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            -3
        ).apply {
            // With TOP|LEFT gravity x and y are offsets from the top-left corner; the bubble
            // starts on the right edge at mid-height.
            gravity = Gravity.TOP or Gravity.LEFT
            x = windowSize.x - bubbleSize + edgeMargin
            y = windowSize.y / 2
        }

        // Stores the starting position before the view is added so later lookups in this
        // orientation do not see -1.
        updateLastY(windowSize.y / 2)
        updateLastX(params.x)
        alignIcons(params.x, windowSize)
        windowManager.addView(this, params)
    }

    fun isLeft() = left

    /**
     * Only changes the side used by later position calculations; the window is not moved here.
     */
    fun setLeft(left: Boolean) {
        this.left = left
    }

    /**
     * Records the current y, then runs 100 ticks of 5 ms that set x to minus the damped offset.
     * For windowSize.x 1080 and currentXPos 300 the amplitude is 780, so the first tick places x
     * at -780, off screen, and the bubble then settles near 0 before onFinish pins it at
     * -edgeMargin.
     */
    override fun slideToLeftEdge(currentXPos: Int, windowManager: WindowManager, windowSize: Point) {
        val lp = layoutParams as WindowManager.LayoutParams
        updateLastY(lp.y)
        val totalDistance = windowSize.x - currentXPos

        alignIcons(0, windowSize)

        val timer = object : CountDownTimer(500, 5) {
            // The same layout params object is mutated on every tick and passed back to
            // updateViewLayout.
            val aLp = layoutParams as WindowManager.LayoutParams
            override fun onTick(millisUntilFinished: Long) {
                val currentTime = (500 - millisUntilFinished) / 5
                val offset = dampedOscillation(currentTime, totalDistance.toLong())
                aLp.x = 0 - offset.toInt()
                // The check stops a running timer from updating a view that has been removed from
                // the window.
                if (isAttachedToWindow) {
                    windowManager.updateViewLayout(this@NotificationBubble, aLp)
                }
            }

            override fun onFinish() {
                // Position exactly at left edge at the end
                aLp.x = -edgeMargin
                if (isAttachedToWindow) {
                    windowManager.updateViewLayout(this@NotificationBubble, aLp)
                }
            }
        }
        timer.start()
    }

    /**
     * The amplitude here is the drop position itself: with currentXPos 700, width 150 and
     * windowSize.x 1080, the first tick puts x at 1630, past the right edge, and it settles toward
     * 930. The final position uses the measured width instead of bubbleSize.
     */
    override fun slideToRightEdge(
        currentXPos: Int,
        windowManager: WindowManager,
        windowSize: Point,
    ) {
        val lp = layoutParams as WindowManager.LayoutParams
        updateLastY(lp.y)
        alignIcons(windowSize.x, windowSize)

        val timer = object : CountDownTimer(500, 5) {
            val aLp = layoutParams as WindowManager.LayoutParams
            override fun onTick(millisUntilFinished: Long) {
                val currentTime = (500 - millisUntilFinished) / 5
                val offset = dampedOscillation(currentTime, currentXPos.toLong())
                aLp.x = windowSize.x + offset.toInt() - width
                if (isAttachedToWindow) {
                    windowManager.updateViewLayout(this@NotificationBubble, aLp)
                }
            }

            override fun onFinish() {
                // Position exactly at right edge at the end
                aLp.x = windowSize.x - width + edgeMargin
                alignIcons(aLp.x, windowSize)
                if (isAttachedToWindow) {
                    windowManager.updateViewLayout(this@NotificationBubble, aLp)
                }
            }
        }
        timer.start()
    }

    override fun setVisibility(visible: Boolean, animate: Boolean) {
        // Nothing to do for this view
    }

    /**
     * Hides through the listener, then snaps the window back to the stored position for the
     * current orientation.
     */
    override fun onDragEnd() {
        bubbleListener?.hideBubble()
        updateLayoutPosition()
    }

    /**
     * Reads the stored slot for the new orientation, but edge positions are still computed from
     * the current windowSize field, which is not updated here.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        val lp = layoutParams as WindowManager.LayoutParams
        lp.y = getLastYForConfig(newConfig)
        lp.x = getLastXForConfig(newConfig)
        windowManager.updateViewLayout(this, lp)
        Timber.d("onConfigurationChanged, x= ${lp.x} y= ${lp.y}")
    }

    override fun onBubbleTap() {
        bubbleListener?.expandBubble()
    }

    override fun onDragStart() {
        bubbleListener?.showBubble()
    }

    /**
     * First saves the current window position as the last position, then picks the side from the
     * drop point: with a 1080 px window, xCord 540 counts as left. Without stickToEdge the bubble
     * stays where it was dropped.
     */
    override fun resetPosition(xCord: Int) {
        Timber.d("onResetPosition, xCord= $xCord width= $width bubbleSize= $bubbleSize")
        val currentLayoutParams = layoutParams as WindowManager.LayoutParams
        updateLastX(currentLayoutParams.x)
        updateLastY((layoutParams as WindowManager.LayoutParams).y)
        if (xCord <= windowSize.x / 2) {
            left = true
            if (config != null && config!!.stickToEdge) {
                slideToLeftEdge(xCord, windowManager, windowSize)
            }
        } else {
            left = false
            if (config != null && config!!.stickToEdge) {
                slideToRightEdge(xCord, windowManager, windowSize)
            }
        }
    }

    /**
     * removeView is only called for an attached view; a detached bubble is left as it is.
     */
    override fun detachFromWindow(windowManager: WindowManager) {
        if (isAttachedToWindow) {
            windowManager.removeView(this)
        }
    }

    /**
     * Opacity is a percentage with a floor of 10: 5 gives alpha 0.1 and 80 gives 0.8.
     */
    override fun setBubbleOpacity(opacity: Int) {
        val value = if (opacity <= 10) 10 else opacity
        alpha = value / 100f
    }

    /**
     * Only the bubble image is resized; assigning the params back makes the view lay out again
     * with the new size.
     */
    override fun setBubbleSize(size: Int) {
        (findViewById<View>(ViewIds.bubble_image).layoutParams as LayoutParams).apply {
            width = size
            height = size
            findViewById<View>(ViewIds.bubble_image).layoutParams = this
        }
    }

    /**
     * The config is stored first so stickToEdge and the colour lookups see it. Without layout
     * params the view has not been added yet and only the appearance changes; once added, the
     * bubble snaps to the edge of its current side whether or not stickToEdge is set.
     */
    override fun setConfig(config: Config) {
        this.config = config
        setBubbleOpacity(config.bubbleOpacity)
        bubbleSize = NotificationUtils.dpToPx(context, config.bubbleSize)
        setBubbleSize(bubbleSize)
        if (layoutParams == null) return
        (layoutParams as WindowManager.LayoutParams).apply {
            // Snap the bubble to the edge it is currently on
            x = if (left) 0 - edgeMargin else windowSize.x - bubbleSize + edgeMargin
            windowManager.updateViewLayout(this@NotificationBubble, this)
        }
    }

    /**
     * Each call launches on the shared main scope and is not tracked, so earlier binds are
     * cancelled only when the view detaches.
     */
    override fun setCurrentNotification(notification: DbNotification) {
        scope.launch {
            bindNotification(notification)
        }
    }

    /**
     * The large icon is tinted with the notification colour unless that is 0 or -1, in which case
     * black is used; without a large icon that view is hidden. The main image prefers the small
     * icon, then a text bitmap of the title's first character, and otherwise the large icon
     * bitmap, and a pulse ends every bind.
     */
    private suspend fun bindNotification(notification: DbNotification) {
        if (notification.largeIconBitmap != null) {

            findViewById<CircleImageView>(ViewIds.icon_image).setImageBitmap(notification.largeIconBitmap)

            if (notification.color != 0 && notification.color != -1) {
                findViewById<CircleImageView>(ViewIds.icon_image).setColorFilter(notification.color)
            } else {
                findViewById<CircleImageView>(ViewIds.icon_image).setColorFilter(Color.BLACK)
            }
        } else {
            findViewById<CircleImageView>(ViewIds.icon_image).visibility = GONE
        }
        if (notification.iconBitmap != null) {
            findViewById<CircleImageView>(ViewIds.bubble_image).setImageBitmap(notification.iconBitmap)
        } else if (!TextUtils.isEmpty(notification.title)) {
            val textSize =
                findViewById<CircleImageView>(ViewIds.bubble_image).resources.getDimensionPixelSize(R.dimen.notification_bubble_text_size)
                    .toFloat()
            val padding =
                findViewById<CircleImageView>(ViewIds.bubble_image).resources.getDimensionPixelSize(R.dimen.notification_bubble_text_padding)
                    .toFloat()

            // Theme mode 3 is replaced by the value from getThemeModeAutoValue before the colours
            // are picked.
            var themeMode = PreferenceStore.getThemeMode(findViewById<CircleImageView>(ViewIds.bubble_image).context)
            if (themeMode == 3) {
                themeMode = PreferenceStore.getThemeModeAutoValue(findViewById<CircleImageView>(ViewIds.bubble_image).context)
            }

            val textColor: Int
            val bgColor: Int

            // Without a config the colour pair comes from resources and mode 2 swaps them; with a
            // config its own themeMode and colorConfig decide, and the preference value is not
            // used.
            if (config == null) {
                if (themeMode == 2) {
                    textColor = findViewById<CircleImageView>(ViewIds.bubble_image).context.getColor(R.color.text_color_dark)
                    bgColor = findViewById<CircleImageView>(ViewIds.bubble_image).context.getColor(R.color.text_color_light)
                } else {
                    textColor =
                        findViewById<CircleImageView>(ViewIds.bubble_image).context.getColor(R.color.text_color_light)
                    bgColor = findViewById<CircleImageView>(ViewIds.bubble_image).context.getColor(R.color.text_color_dark)
                }
            } else {
                if (config!!.themeMode == 2) {
                    textColor = config!!.colorConfig.bubbleTextColorDark
                    bgColor = config!!.colorConfig.bubbleBackgroundDark
                } else {
                    textColor = config!!.colorConfig.bubbleTextColor
                    bgColor = config!!.colorConfig.bubbleBackground
                }
            }

            // The title was checked as non-empty above, so index 0 exists.
            findViewById<CircleImageView>(ViewIds.bubble_image).setImageBitmap(
                NotificationUtils.createTextBitmap(
                    notification.title!![0].toString(),
                    textSize,
                    padding,
                    textColor
                )
            )
            findViewById<CircleImageView>(ViewIds.bubble_image).setCircleBackgroundColor(bgColor)
        } else {
            findViewById<CircleImageView>(ViewIds.bubble_image).setImageBitmap(notification.largeIconBitmap)
        }
        playPulseAnimation()
    }

    /**
     * Replaces whatever the last bind drew in the main image.
     */
    override fun setImageBitmap(bitmap: Bitmap) {
        findViewById<CircleImageView>(ViewIds.bubble_image).setImageBitmap(bitmap)
    }

    override fun setImageIcon(icon: Icon) {
        findViewById<CircleImageView>(ViewIds.bubble_image).setImageIcon(icon)
    }

    override fun setListener(listener: BubbleActions) {
        bubbleListener = listener
    }

    /**
     * Cancelling first means a count whose update has not yet run is dropped in favour of the
     * newest one.
     */
    override fun setNotificationCount(number: Int) {
        // Cancel any existing job
        notificationJob?.cancel()

        // Launch a new coroutine
        notificationJob = scope.launch {
            updateNumberBadge(number)
        }
    }

    /**
     * The badge and the large icon take turns in the same spot: a count below 1 hides the badge
     * and shows the icon, and any higher count is drawn in white while the icon is hidden. The
     * pulse plays even when the badge view is not found.
     */
    private suspend fun updateNumberBadge(count: Int) {
            // Only touch the badge views while they exist
            if (findViewById<CircleImageView>(ViewIds.icon_number) != null) {
                if (count < 1) {
                    findViewById<CircleImageView>(ViewIds.icon_number).visibility = GONE
                    findViewById<CircleImageView>(ViewIds.icon_image)?.visibility = VISIBLE
                } else {
                    val textSize = context.resources.getDimensionPixelSize(R.dimen.notification_bubble_text_size).toFloat()
                    val padding = context.resources.getDimensionPixelSize(R.dimen.notification_bubble_text_padding).toFloat()

                    findViewById<CircleImageView>(ViewIds.icon_number).setImageBitmap(
                        NotificationUtils.createTextBitmap(count.toString(), textSize, padding, Color.WHITE)
                    )
                    findViewById<CircleImageView>(ViewIds.icon_number).visibility = VISIBLE
                    findViewById<CircleImageView>(ViewIds.icon_image)?.visibility = GONE
                }
            }
            playPulseAnimation()
    }

    /**
     * Uses the Main dispatcher because every launched block touches views. Its running coroutines
     * are cancelled once this view detaches, and the scope stays usable for a later attach.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onDetachedFromWindow() {
        scope.coroutineContext.cancelChildren() // Cancel all coroutines when the view is detached
        super.onDetachedFromWindow()
    }
}
