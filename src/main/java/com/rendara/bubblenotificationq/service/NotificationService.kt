/*
 * Connects the system's notification listener and startService intents to one NotificationCallback
 * built in onCreate, and reports each service lifecycle step to a ServiceLifecycleDispatcher so
 * lifecycleScope and lifecycle observers work inside a plain service. Control runs from onCreate,
 * through onStartCommand for intents and the listener callbacks for connection and notification
 * traffic, to onDestroy, which tears down the callback and speech engine. The state preference is
 * written at each of these steps, so other code can read whether the listener is running.
 */
package com.rendara.bubblenotificationq.service

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.IBinder
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher
import androidx.lifecycle.lifecycleScope
import com.rendara.bubblenotificationq.controller.BehaviorHandler
import com.rendara.bubblenotificationq.controller.NotificationCallback
import com.rendara.bubblenotificationq.controller.NotificationHandler
import com.rendara.bubblenotificationq.util.PreferenceStore
import kotlinx.coroutines.launch

/**
 * The notification listener. Every notification the system posts or removes goes to the
 * NotificationHandler, which filters, stores and shows it as a bubble. The service is also the
 * lifecycle owner the handler observes its data with, and it takes the start, stop and disable
 * intents of its intentFactory.
 *
 * Its state is kept in the "service_state" preference: 0 created, 1 listening, 2 stopped
 * listening, 3 destroyed.
 */
class NotificationService : NotificationListenerService(), LifecycleOwner {

    /**
     * The dispatcher must hear of each lifecycle step before the matching super call; each
     * onServicePreSuper call posts the lifecycle events that lifecycleScope and observers react
     * to.
     */
    private val dispatcher = ServiceLifecycleDispatcher(this)
    /**
     * Null before onCreate and after onDestroy; every use goes through ?. so events arriving
     * outside that span are dropped.
     */
    private var callback: NotificationCallback? = null
    private var ttsController: TTSController? = null

    override fun getLifecycle(): Lifecycle = dispatcher.lifecycle

    override fun onCreate() {
        dispatcher.onServicePreSuperOnCreate()
        super.onCreate()
        val tts = TTSController(this)
        ttsController = tts
        // The same TTSController goes to the handler and is kept here, so onDestroy can shut the
        // engine down after the handler is gone.
        callback = NotificationHandler(this, this, application).also { it.setTtsController(tts) }
        PreferenceStore.setServiceState(this, STATE_CREATED)
    }

    override fun onBind(intent: Intent?): IBinder? {
        dispatcher.onServicePreSuperOnBind()
        return super.onBind(intent)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        dispatcher.onServicePreSuperOnStart()
        // A null intent or an unknown action matches no branch, and the service still returns
        // START_STICKY.
        when (intent?.action) {
            ACTION_START -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The rebind request only exists from API N on; below it a start intent
                    // changes nothing here.
                    requestRebind(ComponentName(this, NotificationService::class.java))
                }
            }
            ACTION_STOP -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    requestUnbind()
                }
                // Stored here as well as in onListenerDisconnected, so the state reads as stopped
                // even if no disconnect callback follows.
                PreferenceStore.setServiceState(this, STATE_DISCONNECTED)
                stopSelf()
            }
            ACTION_DISABLE_PACKAGE -> {
                // Missing extras become an empty package name and disable defaults to true, so a
                // bare intent disables rather than enables.
                val packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME) ?: ""
                val disable = intent.getBooleanExtra(EXTRA_DISABLE, true)
                // The work runs in lifecycleScope, which is cancelled once the lifecycle reaches
                // DESTROYED in onDestroy.
                lifecycleScope.launch { BehaviorHandler.handleDisablePackage(this@NotificationService, packageName, disable) }
            }
            ACTION_DISABLE_CHANNEL -> {
                val packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME) ?: ""
                val channel = intent.getStringExtra(EXTRA_CHANNEL) ?: ""
                val disable = intent.getBooleanExtra(EXTRA_DISABLE, true)
                lifecycleScope.launch { BehaviorHandler.handleDisableChannel(this@NotificationService, packageName, channel, disable) }
            }
        }
        // START_STICKY lets the system recreate the service after it is killed; it is then started
        // with a null intent, which falls through the when above.
        return START_STICKY
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        PreferenceStore.setServiceState(this, STATE_CONNECTED)
        callback?.onListenerConnected()
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        PreferenceStore.setServiceState(this, STATE_DISCONNECTED)
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?, rankingMap: RankingMap?) {
        if (sbn == null) return
        // onNotificationPosted is reached only with a ranking map, while onNotificationUpdated
        // follows for every non-null notification; with a null ranking map only the update call is
        // made.
        if (rankingMap != null) callback?.onNotificationPosted(sbn, rankingMap)
        callback?.onNotificationUpdated(sbn)
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        if (sbn != null) callback?.onNotificationRemoved(sbn)
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?, rankingMap: RankingMap?, reason: Int) {
        // With a null ranking map neither onNotificationRanked nor onNotificationRemoved reaches
        // the callback through this overload.
        if (sbn == null || rankingMap == null) return
        callback?.onNotificationRanked(sbn, rankingMap, reason)
        callback?.onNotificationRemoved(sbn)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        callback?.onConfigurationChanged(newConfig)
    }

    override fun onDestroy() {
        dispatcher.onServicePreSuperOnDestroy()
        // The callback is destroyed and cleared before super runs, so listener events fired during
        // teardown find no callback.
        callback?.onDestroy()
        callback = null
        ttsController?.shutdown()
        // The listener's own onDestroy reports a disconnection first.
        super.onDestroy()
        // Written after super so DESTROYED is the state that remains.
        PreferenceStore.setServiceState(this, STATE_DESTROYED)
    }

    /**
     * Intents for Context.startService that start, stop or configure the service.
     */
    object IntentFactory {
        fun startServiceIntent(context: Context): Intent = newIntent(context, ACTION_START)

        fun stopServiceIntent(context: Context): Intent = newIntent(context, ACTION_STOP)

        fun createDisablePackageIntent(context: Context, packageName: String, disable: Boolean): Intent =
            newIntent(context, ACTION_DISABLE_PACKAGE)
                .putExtra(EXTRA_PACKAGE_NAME, packageName)
                .putExtra(EXTRA_DISABLE, disable)

        fun createDisableChannelIntent(context: Context, packageName: String, channel: String, disable: Boolean): Intent =
            newIntent(context, ACTION_DISABLE_CHANNEL)
                .putExtra(EXTRA_PACKAGE_NAME, packageName)
                .putExtra(EXTRA_CHANNEL, channel)
                .putExtra(EXTRA_DISABLE, disable)

        /**
         * Each intent names this class explicitly, and only its action picks the branch in
         * onStartCommand.
         */
        private fun newIntent(context: Context, action: String) =
            Intent(context, NotificationService::class.java).setAction(action)
    }

    companion object {
        /**
         * These are the values stored through PreferenceStore.setServiceState; readers compare
         * against these constants.
         */
        const val STATE_CREATED = 0
        const val STATE_CONNECTED = 1
        const val STATE_DISCONNECTED = 2
        const val STATE_DESTROYED = 3

        private const val ACTION_START = "com.rendara.bubblenotificationq.action.START_SERVICE"
        private const val ACTION_STOP = "com.rendara.bubblenotificationq.action.STOP_SERVICE"
        private const val ACTION_DISABLE_PACKAGE = "com.rendara.bubblenotificationq.action.DISABLE_PACKAGE"
        private const val ACTION_DISABLE_CHANNEL = "com.rendara.bubblenotificationq.action.DISABLE_CHANNEL"
        private const val EXTRA_PACKAGE_NAME = "package_name"
        private const val EXTRA_CHANNEL = "channel"
        private const val EXTRA_DISABLE = "disable"

        /**
         * newStartIntent below is the static entry point for Java callers; Kotlin code can use the
         * factory directly.
         */
        val intentFactory = IntentFactory

        @JvmStatic
        fun newStartIntent(context: Context): Intent = intentFactory.startServiceIntent(context)
    }
}
