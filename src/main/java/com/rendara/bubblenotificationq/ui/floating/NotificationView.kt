/*
 * Shows a floating overlay window for one focused notification: a header with title, app name,
 * icon and time, a message list, a row of reply and action buttons, and a strip of bubbles for the
 * other notifications. Callers push data in through setCurrentNotification,
 * setNotificationsForCurrent and setNotificationsSummary, and this view fills the header, adapters
 * and scroll positions. Taps, keys, swipes and adapter callbacks go back out to the
 * FloatingPresenter set by setListener, and nothing is forwarded while it is null. Styling from
 * setConfig and layout from onConfigurationChanged each run as a coroutine on a main-thread scope
 * that cancels the previous job of its kind. onFinishInflate must run before the setters, and
 * windowSize and windowManager must be assigned before a configuration change is applied.
 */
package com.rendara.bubblenotificationq.ui.floating

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.ViewIds
import com.rendara.bubblenotificationq.config.Config
import com.rendara.bubblenotificationq.database.entity.DbNotification
import com.rendara.bubblenotificationq.database.entity.NotificationSummary
import com.rendara.bubblenotificationq.messages.BubbleAdapter
import com.rendara.bubblenotificationq.messages.MessageAdapter
import com.rendara.bubblenotificationq.messages.MessageListener
import com.rendara.bubblenotificationq.ui.floating.interfaces.FloatingPresenter
import com.rendara.bubblenotificationq.ui.floating.interfaces.VisibilityToggle
import com.rendara.bubblenotificationq.util.AnimationEndListener
import com.rendara.bubblenotificationq.util.NotificationUtils
import com.rendara.bubblenotificationq.util.Permissions
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Declared open, as are the window and setter methods, so a subclass can override them, as
 * findCachedView allows.
 */
open class NotificationView

/**
 * Passes all four arguments to the four-argument RelativeLayout constructor. The view acts as its
 * own click, text, bubble, message and swipe listener, so every callback lands in this class.
 */
constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : RelativeLayout(context, attrs, defStyleAttr, defStyleRes), VisibilityToggle,
		View.OnClickListener, BubbleAdapter.OnBubbleClickListener,
		MessageListener, TextWatcher, SwipeGestureListener.SwipeListener {

	companion object {
		/**
		 * In the companion object, so one instance is shared by every NotificationView and is used
		 * whenever messageClickHandler is null.
		 */
		private val defaultMessageHandler = NotificationPopupMenu()
	}

	// Every forwarding call uses a safe call on this, so user actions before setListener are
	// dropped silently.
	private var listener: FloatingPresenter? = null
	// windowSize is not set by addToWindow, whose parameter of the same name only shadows it.
	// applyBubbleMargin checks that it is initialised, but applyOrientation reads it directly, so
	// it must be assigned before a configuration change is applied.
	lateinit var windowSize: Point
	// Used by applyOrientation to push changed window params through updateViewLayout.
	lateinit var windowManager: WindowManager
	// Set by setCurrentNotification. While it is null, close, send, the action buttons and
	// double-Enter do nothing.
	private var currentNotification: DbNotification? = null
	// Read by scrollToSelectedBubble to find the bubble whose hashKey matches the current
	// notification.
	private var notificationsSummary: List<NotificationSummary>? = null
	private lateinit var mBubbleViewAdapter: BubbleAdapter
	private lateinit var notificationAdapter: MessageAdapter
	var messageClickHandler: NotificationPopupMenu? = null
	// Time of the last newline that started a double-Enter window. Starting at 0 means the first
	// Enter can only record a time.
	private var lastEnterTimeMillis: Long = 0
	private lateinit var detector: GestureDetectorCompat
	// Copied from config.doubleTapToSend. It gates only the double-Enter send in onTextChanged;
	// the send button ignores it.
	private var inputEnabled = true
	// Held in dp and converted with Permissions.dpToPxByDensity. It stays 24 until a config
	// arrives.
	private var bottomOffset = 24
	// Pixel margin taken off each side of the window width. For example, a 1080 px wide screen and
	// a 48 px margin give a 984 px window.
	private val horizontalMargin = Permissions.getDimensionPixelSize2(context, R.dimen.notification_content_container_margin_start_end,)
	// Both fall back to fixed colours when the context is null.
	private val lightColor = context?.getColor(R.color.text_color_light) ?: Color.BLACK
	private val darkColor = context?.getColor(R.color.text_color_dark) ?: Color.WHITE
	// Index of the last message, set by setNotificationsForCurrent. It is -1 before any list
	// arrives.
	private var selectedIndex = -1
    // Only scrolls when selectedIndex > 0, so lists with zero or one message stay put. With 5
    // messages it smooth-scrolls to position 4.
    private val scrollRunnable = Runnable {
		if (selectedIndex > 0) {
			findViewById<RecyclerView>(ViewIds.message_list).smoothScrollToPosition(selectedIndex)
		}
	}
	// Reports swipes back through onSwipe. It is fed by the detector built in onFinishInflate.
	private val gestureListener = SwipeGestureListener(this)
	// Each Job field lets a new request of the same kind cancel the previous one.
	private var scrollJob: Job? = null
	// Bound to the main dispatcher, so the suspend apply methods touch views on the UI thread. The
	// scope itself is never cancelled, only its children.
	private val scope = CoroutineScope(Dispatchers.Main)
	private var configJob: Job? = null
	private var setConfigJob: Job? = null

	constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0, 0)

	// Adapters are built here, before onFinishInflate attaches them to their RecyclerViews, so the
	// lateinit adapter fields are ready by then.
	init {
		initBubbleAdapter()
		initNotificationAdapter()
	}

	// Cancels any pending lookup, then finds the bubble index for the current notification. For
	// example, summary keys [a, b, c] with current key b scroll to index 1. It returns early
	// without scrolling if the current notification or the summary is missing, or if no key
	// matches (-1). The launch already runs on Main, so withContext(Main) adds no thread switch.
	private fun scrollToSelectedBubble() {
		scrollJob?.cancel()
		scrollJob = scope.launch {
			if (currentNotification == null || notificationsSummary == null) return@launch
			val index = notificationsSummary?.indexOfFirst { it.hashKey == currentNotification?.hashKey } ?: -1

			if (index != -1) {
				withContext(Dispatchers.Main) {
					findViewById<RecyclerView>(ViewIds.expanded_bubbles)?.smoothScrollToPosition(index)
				}
			}
		}
	}

	// Whitespace-only text is trimmed to empty and not sent, and the field is kept. After
	// forwarding, the field is cleared; that change reports count 0 to onTextChanged, so it cannot
	// start another send.
	private fun sendReply(notification: DbNotification) {
		val replyText = findViewById<EditText>(ViewIds.etReply).text.toString().trim()
		if (!TextUtils.isEmpty(replyText)) {

			if ("com.facebook.orca" == notification.packageName) {
			}
			// Sends the trimmed text, so the newlines typed for double-Enter are not included in
			// the reply.
			listener?.replyToNotification(notification.hashKey, replyText, notification)
			findViewById<EditText>(ViewIds.etReply).setText("")
		}
	}

	// A transparent window takes precedence over the theme. Otherwise theme 1 or 2 loads fresh
	// layered drawables and recolours layer 0 of each with the light or dark container colour. Any
	// other theme value leaves the backgrounds unchanged. Layer 0 must be a GradientDrawable, or
	// the cast throws ClassCastException.
	private fun applyBackgrounds(config: Config, theme: Int, transparentWindow: Boolean) {
		when {
			transparentWindow -> {
				findViewById<RelativeLayout>(ViewIds.titleContainer).setBackgroundResource(R.drawable.bg_notification_content_container_bottom_rounded_transparent)
				findViewById<RelativeLayout>(ViewIds.headerContainer).setBackgroundResource(R.drawable.bg_notification_content_container_no_rounded_transprent)
				findViewById<FrameLayout>(ViewIds.action_toolbar).setBackgroundResource(R.drawable.bg_notification_content_container_no_rounded_transprent)
				findViewById<RecyclerView>(ViewIds.message_list).setBackgroundResource(R.drawable.bg_notification_content_container_top_rounded_transparent)
			}

			// Only 1 and 2 arrive here from applyColors, because applyColors resolves theme 3
			// first.
			theme == 1 -> {
				val titleContainerDrawable =
						context.getDrawable(R.drawable.bg_notification_content_container_bottom_rounded) as LayerDrawable
				(titleContainerDrawable.getDrawable(0) as GradientDrawable).setColor(ColorStateList.valueOf(config.colorConfig.containerBackground))

				val actionToolbarDrawable = context.getDrawable(R.drawable.bg_notification_content_container_no_rounded) as LayerDrawable
				(actionToolbarDrawable.getDrawable(0) as GradientDrawable).setColor(ColorStateList.valueOf(config.colorConfig.containerBackground))

				val headerContainerDrawable = context.getDrawable(R.drawable.bg_notification_content_container_no_rounded) as LayerDrawable
				(headerContainerDrawable.getDrawable(0) as GradientDrawable).setColor(ColorStateList.valueOf(config.colorConfig.containerBackground))

				val messageListDrawable = context.getDrawable(R.drawable.bg_notification_content_container_top_rounded) as LayerDrawable
				(messageListDrawable.getDrawable(0) as GradientDrawable).setColor(ColorStateList.valueOf(config.colorConfig.containerBackground))

				findViewById<RelativeLayout>(ViewIds.titleContainer).background = titleContainerDrawable
				findViewById<FrameLayout>(ViewIds.action_toolbar).background = actionToolbarDrawable
				findViewById<RelativeLayout>(ViewIds.headerContainer).background = headerContainerDrawable
				findViewById<RecyclerView>(ViewIds.message_list).background = messageListDrawable
			}

			theme == 2 -> {
				val titleContainerDrawable =
						context.getDrawable(R.drawable.bg_notification_content_container_bottom_rounded_dark) as LayerDrawable
				(titleContainerDrawable.getDrawable(0) as GradientDrawable).setColor(ColorStateList.valueOf(config.colorConfig.containerBackgroundDark))

				val actionToolbarDrawable = context.getDrawable(R.drawable.bg_notification_content_container_no_rounded_dark) as LayerDrawable
				(actionToolbarDrawable.getDrawable(0) as GradientDrawable).setColor(ColorStateList.valueOf(config.colorConfig.containerBackgroundDark))

				val headerContainerDrawable = context.getDrawable(R.drawable.bg_notification_content_container_no_rounded_dark) as LayerDrawable
				(headerContainerDrawable.getDrawable(0) as GradientDrawable).setColor(ColorStateList.valueOf(config.colorConfig.containerBackgroundDark))

				val messageListDrawable = context.getDrawable(R.drawable.bg_notification_content_container_top_rounded_dark) as LayerDrawable
				(messageListDrawable.getDrawable(0) as GradientDrawable).setColor(ColorStateList.valueOf(config.colorConfig.containerBackgroundDark))

				findViewById<RelativeLayout>(ViewIds.titleContainer).background = titleContainerDrawable
				findViewById<FrameLayout>(ViewIds.action_toolbar).background = actionToolbarDrawable
				findViewById<RelativeLayout>(ViewIds.headerContainer).background = headerContainerDrawable
				findViewById<RecyclerView>(ViewIds.message_list).background = messageListDrawable
			}
		}
	}

	// Looks the view up through findCachedView so a subclass can supply it from a cache. It
	// switches that view between the dim and transparent colour resources.
	private fun setDimBackground(dimOutSide: Boolean) {
		(findCachedView(ViewIds.content_container_scroll) as NotificationView).setBackgroundResource(if (dimOutSide)
			R.color.notification_window_dim_color
		else R.color.notification_window_transparent_color)
	}

	// Sizes come in pixels from BubbleTextSizeFactory, hence COMPLEX_UNIT_PX. Title and app name
	// share the title size, and the action labels share the action size with the reply field.
	private fun applyTextSizes(config: Config) {
		val fontSizes = BubbleTextSizeFactory.createTextSizes(context, config.bubbleFontSize)
		findViewById<TextView>(ViewIds.tvTitle).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizes.titleTextSize)
		findViewById<TextView>(ViewIds.tvAppName).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizes.titleTextSize)
		findViewById<TextView>(ViewIds.tvTime).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizes.timeTextSize)
		findViewById<TextView>(ViewIds.tvReply).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizes.actionTextSize)
		findViewById<TextView>(ViewIds.tvAction2).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizes.actionTextSize)
		findViewById<TextView>(ViewIds.tvAction3).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizes.actionTextSize)
		findViewById<EditText>(ViewIds.etReply).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSizes.actionTextSize)
	}

    // Does nothing until windowSize is set. bottomOffset is always stored so that a later portrait
    // applyOrientation reuses it, but the margin is written only in portrait (height > width),
    // because the landscape layout sets it to 0.
    private fun applyBubbleMargin(config: Config) {
        if (!this::windowSize.isInitialized) return
        bottomOffset = config.bottomMargin
        if (windowSize.y > windowSize.x) {
            val layoutParams = findViewById<RecyclerView>(ViewIds.expanded_bubbles).layoutParams as RelativeLayout.LayoutParams
            layoutParams.bottomMargin = Permissions.dpToPxByDensity(context, bottomOffset)
        }
    }

	// Theme 3 is replaced by themeModeAutoValue before branching. Resolved value 1 uses the light
	// colour set and 2 uses the *Dark set; anything else changes no colours. For example,
	// themeMode 3 with auto value 2 takes the dark branch, and applyBackgrounds receives the
	// resolved 2.
	private fun applyColors(config: Config, theme: Int, transparentWindow: Boolean, themeModeAutoValue: Int) {
		@Suppress("NAME_SHADOWING") var theme = theme

		if (theme == 3) theme = themeModeAutoValue
		if (theme == 1) {
			applyBackgrounds(config, theme, transparentWindow)

			// Цвета текстовых полей
			findViewById<TextView>(ViewIds.tvTitle).setTextColor(config.colorConfig.notificationTitleTextColor)
			findViewById<TextView>(ViewIds.tvAppName).setTextColor(config.colorConfig.applicationNameTextColor)
			findViewById<TextView>(ViewIds.tvTime).setTextColor(config.colorConfig.notificationTimeTextColor)
			findViewById<TextView>(ViewIds.tvReply).setTextColor(config.colorConfig.actionTextColor)
			findViewById<TextView>(ViewIds.tvAction2).setTextColor(config.colorConfig.actionTextColor)
			findViewById<TextView>(ViewIds.tvAction3).setTextColor(config.colorConfig.actionTextColor)

			// Цвета полей ввода
			val background = context.getDrawable(R.drawable.bg_notification_edittext) as GradientDrawable
			background.setColor(ColorStateList.valueOf(config.colorConfig.replyBackground))
			findViewById<EditText>(ViewIds.etReply).background = background
			findViewById<EditText>(ViewIds.etReply).setTextColor(config.colorConfig.actionTextColor)
			findViewById<EditText>(ViewIds.etReply).setHintTextColor(config.colorConfig.replyHintTextColor)

			findViewById<ImageView>(ViewIds.hide_input).imageTintList = ColorStateList.valueOf(
					config.colorConfig.clearIconTint)

			// The app icon and send icon are tinted with the fixed lightColor or darkColor fields,
			// not with a config colour.
			findViewById<ImageView>(ViewIds.ivIcon).setColorFilter(lightColor)
			val drawable = context.getDrawable(R.drawable.bg_notification_app_icon) as GradientDrawable
			drawable.setColor(ColorStateList.valueOf(config.colorConfig.appIconBackground))
			findViewById<ImageView>(ViewIds.ivIcon).background = drawable

			// Цвета кнопок
			findViewById<ImageView>(ViewIds.ivSend).setColorFilter(lightColor)
			// Only the first layer of the ripple drawable, recoloured with sendBackground, becomes
			// the send button background.
			val buttonDrawable =
					(context.getDrawable(R.drawable.bg_send_button_ripple) as RippleDrawable).getDrawable(0) as GradientDrawable
			buttonDrawable.setColor(ColorStateList.valueOf(config.colorConfig.sendBackground))
			findViewById<ImageView>(ViewIds.ivSend).background = buttonDrawable

			findViewById<ImageView>(ViewIds.ivOpenHistory).imageTintList = ColorStateList.valueOf(
					config.colorConfig.commonIconTint)
			findViewById<ImageView>(ViewIds.ivOpen).imageTintList = ColorStateList.valueOf(
					config.colorConfig.commonIconTint)
			findViewById<ImageView>(ViewIds.ivSettings).imageTintList = ColorStateList.valueOf(
					config.colorConfig.commonIconTint)
			findViewById<ImageView>(ViewIds.ivClose).imageTintList = ColorStateList.valueOf(
					config.colorConfig.closeIconTint)
		} else if (theme == 2) {
			applyBackgrounds(config, theme, transparentWindow)

			// Цвета текстовых полей
			findViewById<TextView>(ViewIds.tvTitle).setTextColor(config.colorConfig.notificationTitleTextColorDark)
			findViewById<TextView>(ViewIds.tvAppName).setTextColor(config.colorConfig.applicationNameTextColorDark)
			findViewById<TextView>(ViewIds.tvTime).setTextColor(config.colorConfig.notificationTimeTextColorDark)
			findViewById<TextView>(ViewIds.tvReply).setTextColor(config.colorConfig.actionTextColorDark)
			findViewById<TextView>(ViewIds.tvAction2).setTextColor(config.colorConfig.actionTextColorDark)
			findViewById<TextView>(ViewIds.tvAction3).setTextColor(config.colorConfig.actionTextColorDark)

			val background = context.getDrawable(R.drawable.bg_notification_edittext_dark) as GradientDrawable
			background.setColor(ColorStateList.valueOf(config.colorConfig.replyBackgroundDark))
			findViewById<EditText>(ViewIds.etReply).background = background
			findViewById<EditText>(ViewIds.etReply).setTextColor(config.colorConfig.actionTextColorDark)
			findViewById<EditText>(ViewIds.etReply).setHintTextColor(config.colorConfig.replyHintTextColorDark)

			findViewById<ImageView>(ViewIds.hide_input).imageTintList = ColorStateList.valueOf(
					config.colorConfig.clearIconTintDark)

			// The dark branch mirrors the light branch one for one, swapping in the *Dark config
			// colours and darkColor.
			findViewById<ImageView>(ViewIds.ivIcon).setColorFilter(darkColor)
			val drawable = context.getDrawable(R.drawable.bg_notification_app_icon) as GradientDrawable
			drawable.setColor(ColorStateList.valueOf(config.colorConfig.appIconBackgroundDark))
			findViewById<ImageView>(ViewIds.ivIcon).background = drawable

			// Цвета кнопок
			findViewById<ImageView>(ViewIds.ivSend).setColorFilter(darkColor)
			val buttonDrawable =
					(context.getDrawable(R.drawable.bg_send_button_ripple) as RippleDrawable).getDrawable(0) as GradientDrawable
			buttonDrawable.setColor(ColorStateList.valueOf(config.colorConfig.sendBackgroundDark))
			findViewById<ImageView>(ViewIds.ivSend).background = buttonDrawable

			findViewById<ImageView>(ViewIds.ivOpenHistory).imageTintList = ColorStateList.valueOf(
					config.colorConfig.commonIconTintDark)
			findViewById<ImageView>(ViewIds.ivOpen).imageTintList = ColorStateList.valueOf(
					config.colorConfig.commonIconTintDark)
			findViewById<ImageView>(ViewIds.ivSettings).imageTintList = ColorStateList.valueOf(
					config.colorConfig.commonIconTintDark)
			findViewById<ImageView>(ViewIds.ivClose).imageTintList = ColorStateList.valueOf(
					config.colorConfig.closeIconTintDark)
		}
	}

	// Falls back to the shared companion instance, so a handler is always available for message
	// clicks.
	private val messageHandler: NotificationPopupMenu
		get() = messageClickHandler ?: defaultMessageHandler

	// Hides the keyboard and swaps the action row back in. Unlike onHideInputClick, it keeps any
	// typed text.
	private fun hideReplyInput() {
		findViewById<EditText>(ViewIds.etReply).clearFocus()
		val input = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		input.hideSoftInputFromWindow(findViewById<EditText>(ViewIds.etReply).windowToken, 0)
		findViewById<LinearLayout>(ViewIds.llActionsContainer).visibility = VISIBLE
		findViewById<RelativeLayout>(ViewIds.rlInputContainer).visibility = GONE
	}

	// Uses the overlay window type on Android O and later and TYPE_PHONE before that. Height
	// matches the parent, and width is the screen width minus both margins. FLAG_NOT_FOCUSABLE is
	// not set, so the window can take key focus for the reply field and the back key.
	// ADJUST_RESIZE makes the keyboard shrink the window.
	private fun createWindowParams(windowSize: Point): WindowManager.LayoutParams {
		val windowType =
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
		val params = WindowManager.LayoutParams(windowSize.x - horizontalMargin * 2, WindowManager.LayoutParams.MATCH_PARENT, windowType, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, PixelFormat.TRANSLUCENT)
		params.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
		params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
		params.x = 0
		params.y = 0
		return params
	}

	// Registering this view routes bubble taps to onBubbleClick.
	private fun initBubbleAdapter() {
		mBubbleViewAdapter = BubbleAdapter()
		mBubbleViewAdapter.setListener(this)
	}

	private fun initNotificationAdapter() {
		notificationAdapter = MessageAdapter(context, this)
	}

	// Backs tvAction2, which setCurrentNotification labels with actions[0]. A null list returns
	// early. An empty list throws IndexOutOfBoundsException from get(0), which is caught and
	// printed.
	private fun onFirstActionClick() {
		try {
			val notification = currentNotification ?: return

			val action = notification.actions?.get(0) ?: return
			listener?.addAction(action, notification)

		} catch (exception: IndexOutOfBoundsException) {
			exception.printStackTrace()
		}
	}

	// Same as onFirstActionClick but for actions[1], which backs tvAction3. A one-element list is
	// caught the same way.
	private fun onSecondActionClick() {
		try {
			val notification = currentNotification ?: return

			val action = notification.actions?.get(1) ?: return
			listener?.addAction(action, notification)

		} catch (exception: IndexOutOfBoundsException) {
			exception.printStackTrace()
		}
	}

	// Passes both the hashKey and the notification to removeNotification.
	private fun onCloseClick() {
		currentNotification?.let {
			listener?.removeNotification(it.hashKey, it)
		}
	}

	// A two-step clear. When the field has text, a tap only empties it. A tap on an empty field
	// hides the keyboard, restores the action row and moves focus to the container view, so key
	// events such as back reach this view again.
	private fun onHideInputClick() {
		if (TextUtils.isEmpty(findViewById<EditText>(ViewIds.etReply).text)) {

			val input = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
			input.hideSoftInputFromWindow(findViewById<EditText>(ViewIds.etReply).windowToken, 0)
			findViewById<EditText>(ViewIds.etReply).setText("")
			findViewById<EditText>(ViewIds.etReply).clearFocus()
			findViewById<LinearLayout>(ViewIds.llActionsContainer).visibility = VISIBLE
			findViewById<RelativeLayout>(ViewIds.rlInputContainer).visibility = GONE
			findViewById<NotificationView>(ViewIds.content_container_scroll).isFocusableInTouchMode = true
			findViewById<NotificationView>(ViewIds.content_container_scroll).requestFocus()

		} else findViewById<EditText>(ViewIds.etReply).setText("")
	}

	// The three tap handlers below each forward the notification's hashKey and the notification to
	// a different listener method; a null notification does nothing.
	private fun onIconClick(notification: DbNotification?) {
		notification?.hashKey?.let {
			listener?.addNotification(it, notification)
		}
	}

	private fun onHistoryClick(notification: DbNotification?) {
		notification?.hashKey?.let {
			listener?.markRead(it, notification)
		}
	}

	private fun onSettingsClick(notification: DbNotification?) {
		notification?.hashKey?.let {
			listener?.onNotificationClicked(it, notification)
		}
	}

	// Swaps the action row for the input row, focuses the reply field and asks for the keyboard
	// with SHOW_IMPLICIT.
	private fun showReplyInput() {
		findViewById<LinearLayout>(ViewIds.llActionsContainer).visibility = GONE
		findViewById<RelativeLayout>(ViewIds.rlInputContainer).visibility = VISIBLE

		findViewById<EditText>(ViewIds.etReply).requestFocus()
		val input = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
		input.showSoftInput(findViewById<EditText>(ViewIds.etReply), InputMethodManager.SHOW_IMPLICIT)
	}

	private fun onSendClick() {
		currentNotification?.let { notification ->
			sendReply(notification)
		}
	}

	// A tap on the overlay area asks the presenter to dismiss.
	private fun onOverlayClick() {
		listener?.dismiss()
	}

	// Removes the view only while it is attached, so a repeated call does not reach
	// WindowManager.removeView for a view that is not in the window.
	open fun removeFromWindow(windowManager: WindowManager) {
		if (isAttachedToWindow) {
			windowManager.removeView(this)
		}
	}

	// Runs on the main scope from setConfig and never suspends. Colours go first, then the dim
	// background, text sizes and bubble margin. Both adapters then receive the config and a full
	// refresh.
	private suspend fun applyConfig(config: Config) {
		inputEnabled = config.doubleTapToSend
		config.premium
		applyColors(config, config.themeMode, config.transparentWindow, config.themeModeAutoValue)
		setDimBackground(config.dimOutside)
		applyTextSizes(config)
		applyBubbleMargin(config)
		notificationAdapter.setSettings(config)
		notificationAdapter.notifyDataSetChanged()
		mBubbleViewAdapter.config = config
		mBubbleViewAdapter.notifyDataSetChanged()
	}

	// Chooses the layout from windowSize, not from newConfig, so windowSize must already hold the
	// new size; a square size takes the landscape branch. Each branch removes the rules set by the
	// other branch so repeated rotations do not stack conflicting rules. layoutParams must be
	// WindowManager.LayoutParams, which holds once the view is added through addToWindow.
	private suspend fun applyOrientation(newConfig: Configuration?) {
		if (windowSize.y > windowSize.x) {
			// Portrait setup
			val params = layoutParams as WindowManager.LayoutParams
			params.x = 0
			params.width = windowSize.x - horizontalMargin * 2
			windowManager.updateViewLayout(this, params)
			// In portrait the bubbles form a reversed horizontal row along the bottom, and the
			// content sits above it.
			findViewById<RecyclerView>(ViewIds.expanded_bubbles).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true)

			val bubblesLayoutParams = findViewById<RecyclerView>(ViewIds.expanded_bubbles).layoutParams as LayoutParams
			bubblesLayoutParams.width = LayoutParams.MATCH_PARENT
			bubblesLayoutParams.height = LayoutParams.WRAP_CONTENT
			bubblesLayoutParams.removeRule(ALIGN_PARENT_END)
			bubblesLayoutParams.addRule(ALIGN_PARENT_BOTTOM, 1)
			bubblesLayoutParams.topMargin = Permissions.getDimensionPixelSize2(context, R.dimen.notification_bubble_margin_top)

			bubblesLayoutParams.bottomMargin = Permissions.dpToPxByDensity(context, bottomOffset)

			val contentLayoutParams = findViewById<RelativeLayout>(ViewIds.titleContainer).layoutParams as LayoutParams
			contentLayoutParams.removeRule(START_OF)
			contentLayoutParams.removeRule(ALIGN_PARENT_BOTTOM)
			contentLayoutParams.width = LayoutParams.MATCH_PARENT
			contentLayoutParams.addRule(ABOVE, R.id.expanded_bubbles)
		} else {
			// Landscape setup
			val params = layoutParams as WindowManager.LayoutParams
			params.x = 0
			params.width = windowSize.x - horizontalMargin * 2
			windowManager.updateViewLayout(this, params)
			// In landscape the bubbles become a vertical column at the end edge. The content,
			// pinned to the bottom beside them, takes half the width; for example, 2340 px wide
			// gives 1170 px.
			findViewById<RecyclerView>(ViewIds.expanded_bubbles).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

			val bubblesLayoutParams = findViewById<RecyclerView>(ViewIds.expanded_bubbles).layoutParams as LayoutParams
			bubblesLayoutParams.width = LayoutParams.WRAP_CONTENT
			bubblesLayoutParams.height = LayoutParams.MATCH_PARENT
			bubblesLayoutParams.removeRule(ALIGN_PARENT_BOTTOM)
			bubblesLayoutParams.addRule(ALIGN_PARENT_END, 1)
			bubblesLayoutParams.topMargin = 0
			bubblesLayoutParams.bottomMargin = 0

			val contentLayoutParams = findViewById<RelativeLayout>(ViewIds.titleContainer).layoutParams as LayoutParams
			contentLayoutParams.removeRule(ABOVE)
			contentLayoutParams.width = windowSize.x / 2
			contentLayoutParams.addRule(ALIGN_PARENT_BOTTOM,)
			contentLayoutParams.addRule(START_OF, R.id.expanded_bubbles)
		}
	}

	// Hiding always closes the reply input first. Without animation, visibility switches at once.
	// Showing starts from scale 0 with the bubbles invisible, grows over 150 ms, then reveals the
	// bubbles and jumps to the last message when there are more than one. Hiding drops the key
	// listener, hides the bubbles immediately and sets GONE only after the 150 ms shrink.
	override fun setVisibility(visible: Boolean, animate: Boolean) {
		if (!visible) hideReplyInput()
		if (!animate) {
			visibility = if (visible) VISIBLE else GONE
		} else if (visible) {
			findViewById<NotificationView>(ViewIds.content_container_scroll).animate().scaleX(1f).scaleY(1f).setDuration(150L).setListener(object : AnimationEndListener() {
				override fun onAnimationEnd(animation: Animator) {
					visibility = VISIBLE
					findViewById<RecyclerView>(ViewIds.expanded_bubbles).visibility = VISIBLE
					if (notificationAdapter.itemCount > 1) findViewById<RecyclerView>(ViewIds.message_list).scrollToPosition(
							notificationAdapter.itemCount - 1)
				}

				override fun onAnimationStart(animation: Animator) {
					findViewById<RecyclerView>(ViewIds.expanded_bubbles).visibility = INVISIBLE
					findViewById<NotificationView>(ViewIds.content_container_scroll).scaleX = 0.0f
					findViewById<NotificationView>(ViewIds.content_container_scroll).scaleY = 0.0f
					visibility = VISIBLE
				}
			})
		} else {
			findViewById<NotificationView>(ViewIds.content_container_scroll).setOnKeyListener(null)
			findViewById<RecyclerView>(ViewIds.expanded_bubbles).visibility = GONE
			findViewById<NotificationView>(ViewIds.content_container_scroll).animate().scaleX(0f).scaleY(0f).setDuration(150L).setListener(object : AnimationEndListener() {
				override fun onAnimationEnd(animation: Animator) {
					visibility = GONE
				}
			})
		}
	}

	// Forwards the swipe direction unchanged to setBadgeCount.
	override fun onSwipe(direction: Int) {
		Timber.d("onSwipe, direction= $direction")
		listener?.setBadgeCount(direction)
	}

	// Hands the url to openApp and always reports it as handled by returning true.
	override fun checkLink(context: Context, url: String): Boolean {
		listener?.openApp(context, url)
		return true
	}

	// A long press shows the popup through the current handler. A plain tap, in onMessageClick,
	// calls prepareMenu instead.
	override fun onMessageLongClick(id: Long, text: String) {
		val handler = messageHandler
		handler.showPopupMenu(context, this, id, text, listener)
	}

	// Only the back key's ACTION_UP is consumed and triggers reloadAll. Its ACTION_DOWN and all
	// other keys go to the default dispatch.
	override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // Handle back button inside the view
            listener?.reloadAll()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

	// Forwards the bubble's string as given to removeApp.
	override fun onBubbleClick(notification: String) {
		listener?.removeApp(notification)
	}

	override fun onMessageClick(id: Long, text: String) {
		val handler = messageHandler
		handler.prepareMenu(context, this, id, text, listener)
	}

	// Does nothing if the view is already attached. Supplied params are used as given; otherwise
	// params are built from the windowSize argument. That argument does not set the windowSize
	// property.
	open fun addToWindow(windowManager: WindowManager, layoutParams: WindowManager.LayoutParams?, windowSize: Point) {
		if (isAttachedToWindow) return
		if (layoutParams != null) {
			windowManager.addView(this, layoutParams)
		} else {
			windowManager.addView(this, createWindowParams(windowSize))
		}
	}

	@SuppressLint("NonConstantResourceId")
	override fun onClick(view: View?) {
		when (view?.id) {
			R.id.ivClose -> onCloseClick()
			R.id.ivSend -> onSendClick()
			R.id.ivOpen, R.id.ivIcon, R.id.tvAppName -> onIconClick(currentNotification)
			R.id.ivOpenHistory -> onHistoryClick(currentNotification)
			R.id.ivSettings -> onSettingsClick(currentNotification)
			R.id.tvAction2 -> onFirstActionClick()
			R.id.tvAction3 -> onSecondActionClick()
			R.id.tvReply -> showReplyInput()
			R.id.hide_input -> onHideInputClick()
			R.id.overlayContainer -> onOverlayClick()
		}
	}

	// Cancels the previous orientation job, so after quick successive changes only the latest one
	// applies.
	public override fun onConfigurationChanged(newConfig: Configuration?) {
		configJob?.cancel()
		configJob = scope.launch {
			applyOrientation(newConfig)
		}
	}

	// Cancelling the scope's children ends any scroll, config or orientation job. The scope stays
	// usable, so setConfig, onConfigurationChanged and scrollToSelectedBubble work after a later
	// attach.
	override fun onDetachedFromWindow() {
        // The posted scroll is removed first, while the view's handler is still available.
        handler?.removeCallbacks(scrollRunnable)
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
	}

	// Wires every click and text listener and attaches both adapters. The overlay container is
	// looked up with a safe call, so a layout without it still inflates. The detector is created
	// here, so onTouchEvent needs inflation to have finished.
	override fun onFinishInflate() {
		super.onFinishInflate()

		findViewById<ImageView>(ViewIds.ivSend).clipToOutline = true
		findViewById<ImageView>(ViewIds.ivClose).setOnClickListener(this)
		findViewById<ImageView>(ViewIds.ivSend).setOnClickListener(this)
		findViewById<ImageView>(ViewIds.ivSettings).setOnClickListener(this)
		findViewById<ImageView>(ViewIds.ivOpen).setOnClickListener(this)
		findViewById<TextView>(ViewIds.tvAction2).setOnClickListener(this)
		findViewById<TextView>(ViewIds.tvAction3).setOnClickListener(this)
		findViewById<FrameLayout>(ViewIds.overlayContainer)?.setOnClickListener(this)
		findViewById<TextView>(ViewIds.tvReply).setOnClickListener(this)

		findViewById<ImageView>(ViewIds.hide_input).setOnClickListener(this)
		findViewById<TextView>(ViewIds.tvAction2).setOnClickListener(this)
		findViewById<TextView>(ViewIds.tvAction3).setOnClickListener(this)
		findViewById<EditText>(ViewIds.etReply).addTextChangedListener(this)

		findViewById<ImageView>(ViewIds.ivIcon).setOnClickListener(this)
		findViewById<ImageView>(ViewIds.ivOpenHistory).setOnClickListener(this)

		findViewById<RecyclerView>(ViewIds.expanded_bubbles).setHasFixedSize(true)
		findViewById<RecyclerView>(ViewIds.expanded_bubbles).adapter = mBubbleViewAdapter
		findViewById<RecyclerView>(ViewIds.message_list).adapter = notificationAdapter
		detector = GestureDetectorCompat(context, gestureListener)
	}

	// A second Enter within 300 ms of the previous one sends the reply
	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
		// Check if a single character was added and if it's a newline
		if (count == 1 && s != null && start >= 0 && start < s.length) {
			// Example: Enter at t=1000 ms stores 1000, and Enter at 1250 ms is 250 ms later, so
			// the reply is sent. An Enter at 1400 ms instead is 400 ms later and starts a new
			// window. With inputEnabled false, a second Enter inside the window neither sends nor
			// updates the stored time. Pasted text has count > 1 and is ignored.
			if (s[start] == '\n') {
				val currentTimeMillis = System.currentTimeMillis()

				if (currentTimeMillis - lastEnterTimeMillis <= 300) {
					if (inputEnabled) {
						currentNotification?.let { notification ->
							sendReply(notification)
						}
					}
				} else {
					// First Enter: remember when it was pressed
					lastEnterTimeMillis = currentTimeMillis
				}
			}
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	override fun onTouchEvent(event: MotionEvent?): Boolean {
		// Let the gesture detector handle the touch event
		return if (detector.onTouchEvent(event)) {
			true
		} else {
			super.onTouchEvent(event)
		}
	}

	override fun afterTextChanged(s: Editable?) {
		// No implementation needed for afterTextChanged
	}

	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
		// No implementation needed for beforeTextChanged
	}

	// Cancels the previous job, so a config replaced before its coroutine starts is never applied.
	open fun setConfig(config: Config) {
		setConfigJob?.cancel()
		setConfigJob = scope.launch {
			applyConfig(config)
		}
	}

	// The title prefers conversationTitle and falls back to title when it is empty. The icon
	// prefers the large bitmap. The reply button shows only with hasReplyAction. Action buttons
	// follow the action count; for example, one action labels and shows tvAction2 and hides
	// tvAction3. The bubble strip then scrolls to this notification, which needs
	// setNotificationsSummary to have run.
	open fun setCurrentNotification(notification: DbNotification) {
		currentNotification = notification
		mBubbleViewAdapter.setFocusedKey(notification.hashKey)

		val title = notification.conversationTitle
		findViewById<TextView>(ViewIds.tvTitle).text = if (!TextUtils.isEmpty(title)) title else notification.title
		findViewById<TextView>(ViewIds.tvAppName).text = NotificationUtils.getAppLabel(context, notification.packageName)
		if (notification.largeIconBitmap != null) {
			findViewById<ImageView>(ViewIds.ivIcon).setImageBitmap(notification.largeIconBitmap)
		} else {
			findViewById<ImageView>(ViewIds.ivIcon).setImageDrawable(NotificationUtils.getAppIcon(context, notification.packageName))
		}
		findViewById<TextView>(ViewIds.tvReply).visibility = if (notification.hasReplyAction) VISIBLE else GONE

		val actions = notification.actions
		if (actions != null) {
			if (actions.isNotEmpty()) {
				findViewById<TextView>(ViewIds.tvAction2).text = actions[0].title
				findViewById<TextView>(ViewIds.tvAction2).visibility = VISIBLE
			} else findViewById<TextView>(ViewIds.tvAction2).visibility = GONE

			if (actions.size >= 2) {
				findViewById<TextView>(ViewIds.tvAction3).text = actions[1].title
				findViewById<TextView>(ViewIds.tvAction3).visibility = VISIBLE
			} else findViewById<TextView>(ViewIds.tvAction3).visibility = GONE
		} else {
			findViewById<TextView>(ViewIds.tvAction2).visibility = GONE
			findViewById<TextView>(ViewIds.tvAction3).visibility = GONE
		}
		scrollToSelectedBubble()
	}

	// Lets the colour-scheme preview find its views through a cache.
	open fun findCachedView(id: Int): View? = findViewById(id)

	open fun setListener(listener: FloatingPresenter) {
		this.listener = listener
	}

	// The time label uses the last notification's timestamp, falls back to postTime when the
	// timestamp is not positive, and shows an empty string when neither is. An empty list leaves
	// the label unchanged. Any pending scroll is removed before a new one is posted 100 ms later,
	// so only one is queued. With no handler, because the view is not attached, nothing is posted.
	open fun setNotificationsForCurrent(notifications: List<DbNotification>) {
		if (notifications.isNotEmpty()) {
			val topNotification = notifications.last()
			val mTimestamp = topNotification.timestamp
			findViewById<TextView>(ViewIds.tvTime).text = if (mTimestamp > 0) NotificationUtils.formatTimeAgo(context, mTimestamp) else if (topNotification.postTime > 0) NotificationUtils.formatTimeAgo(
					context, topNotification.postTime) else ""
		}
		notificationAdapter.submitList(notifications)
		selectedIndex = notifications.size - 1
		var hasPendingScroll = false
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			hasPendingScroll = handler?.hasCallbacks(scrollRunnable) ?: false
		} else {
			handler?.removeCallbacks(scrollRunnable)
		}
		if (hasPendingScroll) {
			handler?.removeCallbacks(scrollRunnable)
		}
		handler?.postDelayed(scrollRunnable, 100)
	}

	// Stores the list for scrollToSelectedBubble and hands it to the bubble adapter; it does not
	// scroll by itself.
	open fun setNotificationsSummary(notificationsSummary: List<NotificationSummary>) {
		this.notificationsSummary = notificationsSummary
		mBubbleViewAdapter.setItems(notificationsSummary)
	}
}
