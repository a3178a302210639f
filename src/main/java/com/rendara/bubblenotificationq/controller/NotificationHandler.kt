/*
 * Connects a notification listener service to a floating bubble window through a view model. On
 * creation, NotificationHandler observes the view model's LiveData streams and passes each change
 * to the FloatingView. The view and the home-key watcher call back through the presenter, action
 * and sink interfaces, and those callbacks mostly become bubble state changes, intents or view
 * model writes. The bubble state (HIDE, COLLAPSE, EXPAND) held in the view model is shared state
 * that most handlers read before choosing what to show. Three view model channels are collected on
 * a main-thread scope to cancel system notifications, speak text and record analytics, and
 * onDestroy tears all of this down.
 */
package com.rendara.bubblenotificationq.controller

import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Browser
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.config.Config
import com.rendara.bubblenotificationq.database.entity.DbNotification
import com.rendara.bubblenotificationq.database.entity.NotificationSummary
import com.rendara.bubblenotificationq.notification.NotificationInfo
import com.rendara.bubblenotificationq.service.NotificationHelper
import com.rendara.bubblenotificationq.service.NotificationViewModel
import com.rendara.bubblenotificationq.service.TTSController
import com.rendara.bubblenotificationq.ui.floating.ActionType
import com.rendara.bubblenotificationq.ui.floating.BubbleState
import com.rendara.bubblenotificationq.ui.floating.NotificationWindowManager
import com.rendara.bubblenotificationq.ui.floating.interfaces.BubbleActions
import com.rendara.bubblenotificationq.ui.floating.interfaces.FloatingView
import com.rendara.bubblenotificationq.ui.floating.interfaces.FloatingPresenter
import com.rendara.bubblenotificationq.ui.floating.interfaces.NotificationSink
import com.rendara.bubblenotificationq.ui.history.NotificationHistoryActivity
import com.rendara.bubblenotificationq.ui.manage.ManageAppActivity
import com.rendara.bubblenotificationq.util.AnalyticsTracker
import com.rendara.bubblenotificationq.util.HomeKeyWatcher
import com.rendara.bubblenotificationq.util.NotificationUtils
import com.rendara.bubblenotificationq.util.NotificationWrapperFactory
import com.rendara.payment.data.local.entity.PremiumStatus

import timber.log.Timber

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * The lifecycleOwner bounds every LiveData observer registered in init, and the application is
 * used only to build the view model. Several methods cast context to NotificationListenerService,
 * so the handler must be built with that service as its context.
 */
class NotificationHandler(private val context: Context, lifecycleOwner: LifecycleOwner, application: Application) :
NotificationCallback,
FloatingPresenter,
BubbleActions,
NotificationSink,
HomeKeyWatcher.Listener {
    /**
     * Stays null until setTtsController is called, and speak requests collected while it is null
     * are dropped by the safe call.
     */
    private var ttsController: TTSController? = null
    private val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val layoutInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
    private val viewModel: NotificationViewModel = NotificationViewModel(application)

    private val notificationListener = HomeKeyWatcher(context)
    private val analytics = AnalyticsTracker.getOrCreate(context)

    /**
     * Runs on the main dispatcher and owns the channel collectors and every child job they launch.
     * Cancelling it in onDestroy ends all of them together.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * The handler is passed three times, in its presenter, bubble-action and sink roles, so the
     * window manager calls back into this class for every user action.
     */
    private val bubbleView: FloatingView = NotificationWindowManager(windowManager, layoutInflater, this, this, this)

    /**
     * Each observer is tied to lifecycleOwner, so updates stop once it is destroyed. The observers
     * are attached first, then the home-key watcher is registered and the channel collectors are
     * started.
     */
    init {
        viewModel.getUnreadCountLiveData().observe(lifecycleOwner, object : Observer<Int> {
            override fun onChanged(t: Int) {
                onNotificationCountChanged(t)
            }
        })
        viewModel.getNotificationSummariesLiveData().observe(lifecycleOwner, object: Observer<List<NotificationSummary>> {
            override fun onChanged(t: List<NotificationSummary>?) {
                onSummaryChanged(t)
            }

        })
        viewModel.getFilteredNotificationsLiveData().observe(lifecycleOwner, object : Observer<List<DbNotification>> {
            override fun onChanged(t: List<DbNotification>) {
                onNotificationsChanged(t)
            }

        })
        viewModel.getCurrentHashKeyLiveData().observe(lifecycleOwner, object : Observer<String?> {
            override fun onChanged(t: String?) {
                onNotificationKeyChanged(t)
            }
        })

        viewModel.getSelectedNotificationLiveData().observe(lifecycleOwner, object : Observer<DbNotification?> {
            override fun onChanged(t: DbNotification?) {
                onCurrentNotificationChanged(t)
            }
        })

        viewModel.getBubbleStateLiveData().observe(lifecycleOwner, object : Observer<BubbleState> {
            override fun onChanged(t: BubbleState?) {
                onBubbleStateChanged(t)
            }
        })
        viewModel.getReplyResultLiveData().observe(lifecycleOwner, object : Observer<String> {
            override fun onChanged(t: String?) {
                onReplyResult(t)
            }
        })
        viewModel.getConfigState().observe(lifecycleOwner, object : Observer<Config> {
            override fun onChanged(t: Config?) {
                onAppConfigChanged(t)
            }
        })
        viewModel.getPremiumStatusLiveData().observe(lifecycleOwner, object : Observer<PremiumStatus> {
            override fun onChanged(t: PremiumStatus?) {
                onPremiumChanged(t)
            }
        })

        // The listener is set before register so the first home or recent-apps event already
        // reaches this handler.
        notificationListener.setListener(this)
        notificationListener.register()

        initCancelNotificationChannel()
        initTextToSpeechChannel()
        initTrackerChannel()
    }

    // Bubble State
    private fun onBubbleStateChanged(bubbleState: BubbleState?) {
        // HIDE hides every view, and COLLAPSE clears the expanded items. EXPAND first shows an
        // empty window, then reapplies the stored key, records it as read and, if configured,
        // marks it read. HIDE and EXPAND both cancel the alert notification posted under the
        // q_alert tag.
        Timber.d("Bubble state changed: $bubbleState")
        when (bubbleState) {
            BubbleState.HIDE -> {
                bubbleView.hideAll()
                viewModel.cancelNotification(context, "q_alert", 1208)
            }
            BubbleState.COLLAPSE -> {
                bubbleView.clearItems()
            }
            BubbleState.EXPAND -> {
                bubbleView.showEmpty()
                val currentKey = viewModel.getCurrentHashKeyLiveData().value
                if (currentKey != null) {
                    viewModel.setCurrentNotificationKey(currentKey)
                    viewModel.updateReadNotification(currentKey)
                    if (viewModel.getConfig().markAsReadWhenOpenWindow) {
                        viewModel.markAsRead(currentKey)
                    }
                }
                viewModel.cancelNotification(context, "q_alert", 1208)
            }
            else -> {
                Timber.e("bubble state is unexpected")
            }
        }
    }

    // App config data
    private fun onAppConfigChanged(appConfig: Config?) {
        Timber.d("config changed: $appConfig")
        // A null config is ignored, so the view keeps its last app settings.
        if (appConfig != null) bubbleView.showApp(appConfig)
    }

    // Current notification data
    private fun onCurrentNotificationChanged(notification: DbNotification?) {
        // A null notification is ignored. In HIDE the notification is shown and the state moves to
        // COLLAPSE, so a new item makes the bubble appear.
        Timber.d("current notification changed")
        if (notification != null) {
            val bubbleState = viewModel.getBubbleStateLiveData().value
            when (bubbleState) {
                BubbleState.HIDE -> {
                    viewModel.currentNotification = notification
                    bubbleView.showNotification(notification)
                    viewModel.setBubbleState(BubbleState.COLLAPSE)
                }
                BubbleState.COLLAPSE -> {
                    viewModel.currentNotification = notification
                    bubbleView.showNotification(notification)
                }
                BubbleState.EXPAND -> {
                    // While expanded, the window is redrawn only for a different key, or for the
                    // same key when the new copy adds a reply action. For example, same hashKey
                    // with the old replyAction null and the new one set causes a redraw. Any other
                    // update only swaps the cached copy and leaves the open window as drawn.
                    if (viewModel.currentNotification?.hashKey != notification.hashKey) {
                        viewModel.currentNotification = notification
                        bubbleView.showNotification(notification)
                    } else if (viewModel.currentNotification?.replyAction == null && notification.replyAction != null) {
                        viewModel.currentNotification = notification
                        bubbleView.showNotification(notification)
                    } else {
                        viewModel.currentNotification = notification
                    }
                }
                else -> {
                    Timber.d("bubble state is expanded, do nothing")
                }
            }

        }
    }

    // Current notification key data
    private fun onNotificationKeyChanged(hashKey: String?) {
        // In HIDE and COLLAPSE the key is only stored. The EXPAND branch of onBubbleStateChanged
        // reads it back and applies it when the window opens.
        Timber.d("current notification key changed, hashKey= $hashKey")
        if (hashKey != null) {
            val bubbleState = viewModel.getBubbleStateLiveData().value
            when (bubbleState) {
                BubbleState.HIDE -> {
                    return
                }
                BubbleState.COLLAPSE -> {
                    return
                }
                BubbleState.EXPAND -> {
                    // Same three steps as the EXPAND branch of onBubbleStateChanged, so switching
                    // keys in an open window counts as reading the new one.
                    viewModel.setCurrentNotificationKey(hashKey)
                    viewModel.updateReadNotification(hashKey)
                    if (viewModel.getConfig().markAsReadWhenOpenWindow) {
                        viewModel.markAsRead(hashKey)
                    }
                }
                else -> {
                    Timber.d("bubble state is expanded, do nothing")
                }
            }

        }
    }

    // Notification count data
    private fun onNotificationCountChanged(count: Int) {
        Timber.d("Notification count changed: $count")
        // The badge is always updated, but the system count notification is posted only when that
        // option is on, the screen is not interactive and the count is positive. For example, a
        // count of 3 with the screen on updates only the badge.
        bubbleView.setBadgeCount(count)
        if (viewModel.getConfig().showUnreadNotificationCount
            && !powerManager.isInteractive
            && count > 0
        ) {
            viewModel.unreadCountNotification(context.applicationContext, count)
        }
    }

    // App list data
    private fun onSummaryChanged(apps: List<NotificationSummary>?) {
        Timber.d("Notification summary changed: ${apps?.size}")
        // A null list is treated as empty. An empty list hides the bubble, and any other list
        // makes sure a key is selected and the bubble is at least collapsed.
        bubbleView.showApps(apps.orEmpty())
        if (apps.isNullOrEmpty()) {
            viewModel.setBubbleState(BubbleState.HIDE)
        } else {
            val currentKey = viewModel.getCurrentHashKeyLiveData().value
            // TextUtils.isEmpty covers both null and the empty key that hideBubble stores, so
            // after hiding, the first summary becomes current when items return.
            if (TextUtils.isEmpty(currentKey)) {
                viewModel.setCurrentNotificationKey(apps[0].hashKey)
            }
            val bubbleState = viewModel.getBubbleStateLiveData().value
            if (bubbleState == BubbleState.HIDE) {
                viewModel.setBubbleState(BubbleState.COLLAPSE)
            }
        }
    }

    // Current app data
    private fun onNotificationsChanged(notifications: List<DbNotification>) {
        // The list is expected to hold the current key's notifications, and the key is read only
        // for the log line.
        val currentKey = viewModel.getCurrentHashKeyLiveData().value
        Timber.d("Notification for key $currentKey changed: ${notifications.size}")
        bubbleView.showNotifications(notifications)
    }

    // premium status data
    private fun onPremiumChanged(premiumStatus: PremiumStatus?) {
        Timber.d("premium changed: $premiumStatus")
        // Forwards the status to the view model without touching the view.
        viewModel.notifyPremiumChanged(premiumStatus)
    }

    // Reply result data
    private fun onReplyResult(result: String?) {
        Timber.d("reply result changed: $result")
        // The result is reset to an empty string right after it is handled. That reset fires this
        // observer again, and the isEmpty check then stops it.
        if (!TextUtils.isEmpty(result)) {
            viewModel.setReplyResult("")
            // Lock mode 0 keeps the window open after a reply, and every other mode collapses it.
            if (!viewModel.getConfig().isLockWindowMode0()) {
                viewModel.setBubbleState(BubbleState.COLLAPSE)
            }
            // Only the exact value success gives the Message sent toast, and every other non-empty
            // value shows Failed.
            Toast.makeText(context, if ("success" == result) "Message sent" else "Failed", Toast.LENGTH_SHORT).show()
            // Analytics takes the failure branch only for the exact value failed. Both branches
            // look up the package through the current key, and tracking is skipped when the cache
            // has no entry.
            if (result == "failed") {
                val notificationInfo = viewModel.getNotificationCache()[viewModel.getCurrentHashKeyLiveData().value]
                if (notificationInfo != null) {
                    analytics.trackSendFailed(notificationInfo.packageName)
                }
            } else {
                val notificationInfo = viewModel.getNotificationCache()[viewModel.getCurrentHashKeyLiveData().value]
                if (notificationInfo != null) {
                    analytics.trackSendSuccess(notificationInfo.packageName)
                }
            }
        }
    }

    private fun initCancelNotificationChannel() {
        // receiveAsFlow consumes the channel, so each cancel request is handled once. Each request
        // is launched as a child job, so a slow cancel does not hold up the next receive.
        scope.launch {
            viewModel.getCancelChannel().receiveAsFlow().collect { bundle ->
                Timber.d("Collect cancel notification")
                scope.launch {
                    NotificationHelper.cancelNotification(context, bundle.key)
                }
            }
        }
    }

    private fun initTextToSpeechChannel() {
        scope.launch {
            viewModel.getTtsChannel().receiveAsFlow().collect { bundle ->
                Timber.d("Collect tts notification")
                scope.launch {
                    // A null controller turns the request into a no-op, because the child job
                    // skips speak.
                    ttsController?.speak(bundle)
                }
            }
        }
    }

    private fun initTrackerChannel() {
        scope.launch {
            viewModel.getTrackerChannel().receiveAsFlow().collect { notification ->
                Timber.d("Collect track notification")
                scope.launch {
                    // Each tracked notification records only its package name.
                    analytics.trackNotification(notification.packageName)
                }
            }
        }
    }

    fun getTtsController() = ttsController

    /**
     * Requests already queued in the scope read this field when they run, so a replacement takes
     * effect for them too.
     */
    fun setTtsController(ttsController: TTSController?) {
        this.ttsController = ttsController
    }

    fun getContext() = context

    /**
     * The code starts as 1 when notification.send() succeeds. Otherwise it is 3 with no cached
     * info, 2 when the cached content intent fails, and 1 when that content intent succeeds.
     */
    override fun addNotification(hashKey: String, notification: DbNotification) {
        val notificationInfo = viewModel.getNotificationCache()[hashKey]
        // Result code reported to analytics
        var code: String
        if (notification.send()) {
            code = "1"
        } else {
            if (notificationInfo == null) {
                code = "3"
            } else if (!notificationInfo.sendContentIntent()) {
                code = "2"
            } else {
                code = "1"
            }
        }
        val packageName = notification.packageName
        try {
            // Any code other than 1 falls back to the package launcher. If it starts, the code
            // becomes 4. For example, send fails with no cache entry, giving 3, the launcher is
            // found, and open success is tracked with 4.
            if (code != "1") {
                // A null package name makes !! throw. The catch below swallows that exception,
                // along with any launch failure, and the code stays as it was.
                val launchIntent = context.packageManager.getLaunchIntentForPackage(packageName!!)
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(launchIntent)
                    code = "4"
                }
            }
        } catch (ex: Exception) {
            // ignore
        }
        // The bubble collapses whether or not anything opened.
        viewModel.setBubbleState(BubbleState.COLLAPSE)
        // In lock mode 2 the entry found by the info's hash key is removed after opening. With no
        // info, nothing is removed.
        if (viewModel.getConfig().isLockWindowMode2()) {
            if (notificationInfo != null) {
                removeNotification(notificationInfo.hashKey, notification)
            }
        }
        if ("1" == code || "4" == code) {
            analytics.trackOpenSuccess(notification.packageName, code)
        } else {
            analytics.trackOpenFailed(notification.packageName, code)
        }
    }

    override fun setBadgeCount(count: Int) {
        // Only counts of 0 and 1 move the bubble: 0 calls moveToRight, 1 calls moveToLeft, and
        // larger counts leave its position alone.
        if (count == 0) {
            viewModel.moveToRight()
        } else if (count == 1) {
            viewModel.moveToLeft()
        }
    }

    override fun openApp(context: Context, url: String) {
        // Collapses before launching, so the window does not stay over the opened page.
        viewModel.setBubbleState(BubbleState.COLLAPSE)
        val webpage = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Browser.EXTRA_APPLICATION_ID tags the view intent with this app's package so a browser
        // can reuse the same window for later links from it.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // A missing handler is only logged. The bubble has already collapsed.
            Timber.w("Activity was not found for intent, $intent")
        }
    }

    /**
     * Dismissing collapses the window and keeps the bubble visible.
     */
    override fun dismiss() {
        viewModel.setBubbleState(BubbleState.COLLAPSE)
    }

    /**
     * Acts as a toggle: tapping the app already shown in the open window collapses it, and tapping
     * any other app selects its key.
     */
    override fun removeApp(hashKey: String) {
        if (viewModel.getBubbleStateLiveData().value == BubbleState.EXPAND
            && viewModel.getCurrentHashKeyLiveData().value == hashKey
        ) {
            viewModel.setBubbleState(BubbleState.COLLAPSE)
        } else {
            viewModel.setCurrentNotificationKey(hashKey)
        }
    }

    override fun reloadAll() {
        // Reload and show both collapse. A collapsed state is enough for the view to reappear with
        // its current data.
        viewModel.setBubbleState(BubbleState.COLLAPSE)
    }

    override fun showBubble() {
        viewModel.setBubbleState(BubbleState.COLLAPSE)
    }

    override fun addAction(action: NotificationCompat.Action, notification: DbNotification) {
        try {
            if (action.actionIntent != null) {
                // Request code 0 is used, and the finish callback only logs the result. A
                // CanceledException skips every later step and goes to the failure branch.
                action.actionIntent.send(0, ActionFinishedCallback, null)
            }
            // Collapse follows the same lock mode 0 rule as replies. In lock mode 2 the entry
            // under the current key is also removed.
            if (!viewModel.getConfig().isLockWindowMode0()) {
                viewModel.setBubbleState(BubbleState.COLLAPSE)
            }
            val currentKey = viewModel.getCurrentHashKeyLiveData().value
            if (currentKey != null && viewModel.getConfig().isLockWindowMode2()) {
                removeNotification(currentKey, notification)
            }

            // The system notification is cancelled only when default removal is off and removal
            // after a reply is on.
            if (!viewModel.getConfig().removeDefaultNotification) {
                if (viewModel.getConfig().removeNotificationWhenSendReply) {
                    cancelAmbitiousNotification(notification)
                }
            }
            Toast.makeText(context, "Action sent", Toast.LENGTH_SHORT).show()
            Timber.d("onAction finish")
            // A null action title is tracked as an empty string.
            analytics.trackActionSuccess(notification.packageName, if (action.title != null) action.title.toString() else "");
        } catch (e: PendingIntent.CanceledException) {
            e.printStackTrace()
            Toast.makeText(context, "Cannot send action", Toast.LENGTH_SHORT).show()
            analytics.trackActionFailed(notification.packageName, if (action.title != null) action.title.toString() else "");
        }
    }

    override fun onNotificationRemoved(statusBarNotification: StatusBarNotification) {

    }

    override fun onNotificationUpdated(statusBarNotification: StatusBarNotification) {
        // Updates are forwarded as posts, so the view model handles a changed notification like a
        // new one.
        viewModel.sendNotificationPosted(statusBarNotification)
    }

    override fun onNotificationPosted(statusBarNotification: StatusBarNotification, rankingMap: NotificationListenerService.RankingMap) {
        // A post only stores the latest ranking map for the view model to use.
        viewModel.rankingMap = rankingMap
    }

    override fun onListenerConnected() {

    }

    /**
     * Removal reasons arrive here. Nothing happens when removeDefaultNotification is set.
     */
    override fun onNotificationRanked(statusBarNotification: StatusBarNotification,
                                      rankingMap: NotificationListenerService.RankingMap, reason: Int) {
        Timber.d("onNotificationRemoved, reason= $reason statusBarNotification= $statusBarNotification")

        if (viewModel.getConfig().removeDefaultNotification) {
            return
        }

        if (statusBarNotification == null) {
            return
        }

        // With removeBubbleWhenDismiss, all four user and listener cancel reasons remove the
        // bubble entry, and other reasons fall through to the app-cancel check.
        if (viewModel.getConfig().removeBubbleWhenDismiss) {
            when (reason) {
                NotificationListenerService.REASON_CANCEL ->
                    viewModel.sendNotificationRemoved(statusBarNotification)
                NotificationListenerService.REASON_CANCEL_ALL ->
                    viewModel.sendNotificationRemoved(statusBarNotification)
                NotificationListenerService.REASON_LISTENER_CANCEL ->
                    viewModel.sendNotificationRemoved(statusBarNotification)
                NotificationListenerService.REASON_LISTENER_CANCEL_ALL ->
                    viewModel.sendNotificationRemoved(statusBarNotification)
                else -> { }

            }
        }

        // An app's own cancel removes the bubble entry only when removeBubbleWhenSendAction is on
        // and the wrapper reports high priority.
        if (viewModel.getConfig().removeBubbleWhenSendAction
            && NotificationListenerService.REASON_APP_CANCEL == reason) {
            val notificationWrapper = NotificationWrapperFactory.createWrapper(statusBarNotification)
            if (notificationWrapper.isHighPriority) {
                viewModel.sendNotificationRemoved(statusBarNotification)
            }
        }
    }

    override fun hideBubble() {
        // The summaries are copied before the key and state are cleared, so marking read and
        // dismissing work on the list as it was when hiding began.
        val currentApps = viewModel.getNotificationSummariesLiveData().value
        val temp = currentApps?.toList()
        // The empty key lets onSummaryChanged pick the first summary again, and the cached current
        // notification is dropped so a later one is drawn fresh.
        viewModel.setCurrentNotificationKey("")
        viewModel.setBubbleState(BubbleState.HIDE)
        viewModel.currentNotification = null
        if (viewModel.getConfig().markAsReadWhenDrag) {
            viewModel.markAsRead(temp)
        }
        if (viewModel.getConfig().removeNotificationWhenCloseBubble) {
            // Dismissing needs context to be the listener service, which the cast requires.
            viewModel.dismissNotifications(
                temp, context as NotificationListenerService)
        }
        viewModel.updateClosedAllNotifications()
    }

    override fun expandBubble() {
        viewModel.setBubbleState(BubbleState.EXPAND)
    }

    override fun removeNotification(hashKey: String, notification: DbNotification) {
        // Closes the entry, removes it from the current selection and flags its status closed, in
        // that order, before the optional read marking.
        viewModel.updateCloseNotification(hashKey)
        viewModel.closeCurrentNotification(hashKey)
        viewModel.updateNotificationStatus(hashKey, true)
        if (viewModel.getConfig().markAsReadWhenClose) {
            viewModel.markAsRead(hashKey)
        }
        // Unlike replies and actions, which check removeNotificationWhenSendReply, closing checks
        // removeNotificationWhenCloseBubble.
        if (!viewModel.getConfig().removeDefaultNotification) {
            if (viewModel.getConfig().removeNotificationWhenCloseBubble) {
                cancelAmbitiousNotification(notification)
            }
        }
    }

    override fun onRecentApps() {
        // Recent apps and home only fold an expanded window. They never reveal a hidden bubble or
        // hide a collapsed one.
        if (viewModel.getBubbleStateLiveData().value == BubbleState.EXPAND) {
            viewModel.setBubbleState(BubbleState.COLLAPSE)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        bubbleView.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        // The scope is cancelled first so no channel job touches the view after it is destroyed.
        // Work started by cancelAmbitiousNotification runs in GlobalScope and is not cancelled
        // here.
        scope.cancel()
        notificationListener.unregister()
        notificationListener.setListener(null)
        bubbleView.onDestroy()
    }


    override fun onHomeKey() {
        if (viewModel.getBubbleStateLiveData().value == BubbleState.EXPAND) {
            viewModel.setBubbleState(BubbleState.COLLAPSE)
        }
    }

    override fun replyToNotification(hashKey: String, message: String, notification: DbNotification) {
        // Without a cached entry for the key, nothing is sent and nothing is removed or cancelled.
        val notificationInfo: NotificationInfo? = viewModel.getNotificationCache()[hashKey]
        if (notificationInfo != null) {
            viewModel.reply(notificationInfo, message)
            // Lock mode 2 removes the entry right after replying, as it does after actions and
            // opens.
            if (viewModel.getConfig().isLockWindowMode2()) {
                removeNotification(hashKey, notification)
            }
            if (!viewModel.getConfig().removeDefaultNotification) {
                if (viewModel.getConfig().removeNotificationWhenSendReply) {
                    cancelAmbitiousNotification(notification)
                }
            }
        }
    }

    override fun markRead(hashKey: String, notification: DbNotification) {
        // The history screen is opened with the notification's own hashKey and title, and the
        // hashKey parameter is not used.
        viewModel.setBubbleState(BubbleState.COLLAPSE)
        context.startActivity(NotificationHistoryActivity.createIntent(context, notification.hashKey, notification.title))
    }

    override fun onNotificationClicked(hashKey: String, notification: DbNotification) {
        viewModel.setBubbleState(BubbleState.COLLAPSE)
        try {
            // The manage screen receives package, app label, key and title as extras. Any failure
            // while building or starting the intent is ignored after the bubble has already
            // collapsed.
            val intent = Intent(context, ManageAppActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("package_name", notification.packageName)
            intent.putExtra("app_name",
                NotificationUtils.getAppLabel(context, notification.packageName))
            intent.putExtra("hash_key", hashKey)
            intent.putExtra("notification_title", notification.title)
            context.startActivity(intent)
        } catch (ex: Exception) {
            // ignore
        }
    }

    override fun handleEvent(id: Long, message: String?, actionType: ActionType) {
        // DELETE removes a history row by id. COPY picks its toast from whether copyToClipboard
        // reports that something was copied, and every other action type is ignored.
        when (actionType) {
            ActionType.DELETE -> {
                viewModel.deleteHistory(id)
                Toast.makeText(context, R.string.notification_delete_toast, Toast.LENGTH_SHORT).show()
            }
            ActionType.COPY -> {
                val copied = viewModel.copyToClipboard(message)
                Toast.makeText(context, if (copied) R.string.notification_copy_toast
                else R.string.notification_copy_empty_toast, Toast.LENGTH_SHORT).show()
            }
            else -> { }
        }

    }

    /**
     * A stateless singleton, so one instance serves every action send and only logs the result
     * code.
     */
    private object ActionFinishedCallback: PendingIntent.OnFinished {
        override fun onSendFinished(pendingIntent: PendingIntent?, intent: Intent?, i: Int, s: String?, bundle: Bundle?) {
            Timber.d("result: $i")
        }
    }

    // Cancels the given notification and its group summary when no other notification of the group remains
    private fun cancelAmbitiousNotification(notification: DbNotification) {
        // Runs only on Android O and later, where notification channels exist. The work runs off
        // the main thread in GlobalScope. If activeNotifications is null, nothing is cancelled,
        // including the given notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            GlobalScope.launch(Dispatchers.Default) {
                var hasOtherGroupNotifications = false
                var groupNotificationHashKey: String? = null
                val notificationServices = context as NotificationListenerService
                val activeNotifications = notificationServices.activeNotifications
                if (activeNotifications != null) {
                    // Scans only notifications from the same package and channel. A summary flag
                    // records that key, and the last summary found wins. Any non-summary with a
                    // different key means the group still has members.
                    for (sbn in activeNotifications) {
                        if (sbn.packageName == notification.packageName
                            && sbn.notification.channelId == notification.channelId) {
                            if ((sbn.notification.flags and Notification.FLAG_GROUP_SUMMARY) != 0) {
                                // Group summary notification
                                groupNotificationHashKey = sbn.key
                            } else if (sbn.key != notification.key){
                                // has other group notifications
                                hasOtherGroupNotifications = true
                            }
                        }
                    }
                    // Given active summary S and this notification N, both S and N are cancelled.
                    // Given S, N and M, only N is cancelled because M keeps S alive.
                    if (groupNotificationHashKey != null && !hasOtherGroupNotifications) {
                        NotificationHelper.cancelNotification(context, groupNotificationHashKey)
                    }
                    val key = notification.key
                    if (key != null) {
                        NotificationHelper.cancelNotification(context, key)
                    }
                }
            }
        }
    }
}
