/*
 * Owns the four overlay views, namely the expanded list, the bubble, the remove target and the fly
 * view, and implements FloatingView by sending each presenter call to the views it concerns. The
 * constructor inflates the views, hands each its window manager and one shared size Point, and
 * wires the listeners, including the bubble's BubbleTouchListener. It then hides all four and adds
 * them to the window. The Point is changed in place, so refreshing it in onConfigurationChanged
 * updates the size seen by every holder. onDestroy takes all four views off the window.
 */
package com.rendara.bubblenotificationq.ui.floating

import android.content.res.Configuration
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.database.entity.DbNotification
import com.rendara.bubblenotificationq.database.entity.NotificationSummary
import com.rendara.bubblenotificationq.ui.floating.interfaces.BubbleActions
import com.rendara.bubblenotificationq.ui.floating.interfaces.FloatingPresenter
import com.rendara.bubblenotificationq.ui.floating.interfaces.FloatingView
import com.rendara.bubblenotificationq.ui.floating.interfaces.NotificationSink
import com.rendara.bubblenotificationq.config.Config
import timber.log.Timber

class NotificationWindowManager constructor(
        private val windowManager: WindowManager,
        layoutInflater: LayoutInflater,
        notificationViewListener: FloatingPresenter,
        notificationBubbleListener: BubbleActions,
        notificationFlyListener: NotificationSink) : FloatingView {

    private val notificationView: NotificationView
    private val notificationBubble: NotificationBubble
    private val notificationHide: NotificationHide
    private val notificationFly: NotificationFly
    /**
     * One mutable Point shared by reference with the views and the touch listener.
     */
    private val windowSize = Point()
    /**
     * Kept as a field so that showApp can give it the config later.
     */
    private val bubbleTouchListener: BubbleTouchListener

    init {
        notificationView = layoutInflater.inflate(R.layout.notification_view, null) as NotificationView
        notificationBubble = layoutInflater.inflate(R.layout.notification_bubble, null) as NotificationBubble
        notificationHide = layoutInflater.inflate(R.layout.notification_hide, null) as NotificationHide
        notificationFly = layoutInflater.inflate(R.layout.notification_fly_view, null) as NotificationFly
        // getSize writes the display size into the existing Point instead of creating a new one.
        windowManager.defaultDisplay.getSize(windowSize)
        notificationView.windowManager = windowManager
        notificationView.windowSize = windowSize
        notificationBubble.windowManager = windowManager
        notificationBubble.windowSize = windowSize
        notificationBubble.setListener(notificationBubbleListener)
        // The touch listener works on the same bubble, remove target and window size that are set
        // up here.
        bubbleTouchListener = BubbleTouchListener(windowManager, windowSize, notificationBubble, notificationHide)
        notificationBubble.setOnTouchListener(bubbleTouchListener)
        notificationView.setListener(notificationViewListener)
        notificationFly.setListener(notificationFlyListener)
        // All four views start hidden before they are added to the window.
        notificationView.setVisibility(false)
        notificationBubble.setVisibility(false)
        notificationHide.setVisibility(false)
        notificationFly.setVisibility(false)
        // If any add throws, the views after it are not added and the constructor still finishes
        // without an error.
        try {
            notificationView.addToWindow(windowManager, null, windowSize)
            notificationHide.attachToWindow(windowManager, null, windowSize)
            notificationBubble.attachToWindow(windowManager, null, windowSize)
            notificationFly.attachToWindow(windowManager, null, windowSize)
        } catch (e: Exception) {

        }
    }

    /**
     * Collapses the expanded view and shows the bubble again; showEmpty does the opposite.
     */
    override fun clearItems() {
        Timber.d("Collapse")
        notificationView.setVisibility(false, true)
        notificationBubble.setVisibility(View.VISIBLE)
    }

    override fun setBadgeCount(count: Int) {
        notificationBubble.setNotificationCount(count)
    }

    override fun showEmpty() {
        Timber.d("expand")
        notificationBubble.setVisibility(View.GONE)
        notificationView.setVisibility(true, true)
    }

    /**
     * Gives one config to the bubble, the expanded view, the fly view and the touch listener. The
     * remove target receives no config.
     */
    override fun showApp(config: Config) {
        notificationBubble.setConfig(config)
        notificationView.setConfig(config)
        notificationFly.config = config
        bubbleTouchListener.config = config
    }

    /**
     * Passes the same notification to three views; the fly view also receives the bubble.
     */
    override fun showNotification(notification: DbNotification) {
        notificationFly.setCurrentNotification(notification, notificationBubble)
        notificationBubble.setCurrentNotification(notification)
        notificationView.setCurrentNotification(notification)
    }

    override fun showApps(notificationsSummary: List<NotificationSummary>) {
        notificationView.setNotificationsSummary(notificationsSummary)
    }

    override fun showNotifications(notifications: List<DbNotification>) {
        notificationView.setNotificationsForCurrent(notifications)
    }

    /**
     * Hides only the expanded view and the bubble; the remove target and fly view keep their
     * state.
     */
    override fun hideAll() {
        Timber.d("hide")
        notificationView.setVisibility(View.GONE)
        notificationBubble.setVisibility(View.GONE)
    }

    /**
     * Refreshes the shared Point in place before the expanded view handles the change.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        windowManager.defaultDisplay.getSize(windowSize)
        notificationView.onConfigurationChanged(configuration)
    }

    /**
     * Takes off all four views that the constructor tried to add.
     */
    override fun onDestroy() {
        notificationView.removeFromWindow(windowManager)
        notificationHide.detachFromWindow(windowManager)
        notificationBubble.detachFromWindow(windowManager)
        notificationFly.detachFromWindow(windowManager)
    }
}
