/*
 * Holds the home screen's state: a view state that starts at WELCOME, a service state read from
 * PreferenceStore and re-read whenever the "service_state" preference changes, and the purchase
 * status from the local billing database. On construction it enqueues the history-removal and
 * migration workers on a background coroutine, then registers itself as a preference listener,
 * which onCleared removes again. sendTestNotification posts a sample notification off the main
 * thread on its own silent channel, with an inline reply action and a mark-as-read action.
 */
package com.rendara.bubblenotificationq.ui.home

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.preference.PreferenceManager
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.util.PreferenceStore
import com.rendara.bubblenotificationq.worker.MigrationWorker
import com.rendara.bubblenotificationq.worker.RemoveHistoryWorker
import com.rendara.payment.data.local.LocalBillingDb
import com.rendara.payment.data.local.entity.PremiumStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeViewModel(application: Application) : AndroidViewModel(application),
    SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * billingStatus below uses this during construction, so the lazy database is opened as soon as
     * the view model is built.
     */
    private val billingDb: LocalBillingDb by lazy { LocalBillingDb.getInstance(application.applicationContext) }

    val billingStatus: LiveData<PremiumStatus> = billingDb.premiumStatusDao().getPremiumStatus()

    var isActive = false

    private val mutableViewState = MutableLiveData<HomeActivity.ViewState>()
    val viewState: LiveData<HomeActivity.ViewState>
        get() = mutableViewState

    /**
     * The -1 is replaced in init by the stored state before any observer can attach.
     */
    private val mutableServiceState = MutableLiveData<Int>(-1)
    val serviceState: MutableLiveData<Int>
        get() = mutableServiceState

    /**
     * View state is set before anything else, and the listener is registered only after the stored
     * service state has been loaded.
     */
    init {
        mutableViewState.value = HomeActivity.ViewState.WELCOME

        setupWorker()

        onInitialize()

        mutableServiceState.value =
            PreferenceStore.getServiceState(application.applicationContext)

        val prefs = PreferenceManager.getDefaultSharedPreferences(application.applicationContext)
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    /**
     * On API 26 and above a channel must exist before a notification can be posted to it. Creating
     * an id that already exists does not reset its importance. The null sound makes the test alert
     * silent.
     */
    private fun createNotificationChannel2(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name = context.getString(R.string.channel_name)
            val descriptionText = context.getString(R.string.channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel =
                NotificationChannel("bubble_notification_q_alert_test", name, importance)
            mChannel.description = descriptionText
            mChannel.setSound(null, null)

            val notificationManager =
                context.getSystemService(NotificationManager::class.java) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    private fun setupWorker() {
        // Enqueueing runs on Dispatchers.Default so WorkManager setup stays off the main thread.
        // It is cancelled if the view model is cleared first.
        viewModelScope.launch(Dispatchers.Default) {
            RemoveHistoryWorker.enqueue(getApplication())
            MigrationWorker.enqueue(getApplication())
        }
    }

    private fun onInitialize() {

    }

    /**
     * Returns false while billingStatus has not delivered a value yet, for example before anything
     * observes it.
     */
    fun isPurchased(): Boolean {
        val businessError = billingStatus.value
        return businessError != null && businessError.isPurchased()
    }

    override fun onCleared() {
        val application = getApplication<Application>()
        val prefs = PreferenceManager.getDefaultSharedPreferences(application)
        prefs.unregisterOnSharedPreferenceChangeListener(this)

        super.onCleared()
    }

    /**
     * Android calls this on the main thread, so the direct value assignment is valid. Keys other
     * than "service_state" are ignored.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key == "service_state") {
            mutableServiceState.value = PreferenceStore.getServiceState(getApplication())
        }
    }

    /**
     * Repeating the current state is skipped, so observers are not notified again.
     */
    fun setViewState(viewState: HomeActivity.ViewState) {
        if (viewState != mutableViewState.value) {
            mutableViewState.value = viewState
        }
    }

    /**
     * The caller's context is used from a background coroutine, so it must still be valid when the
     * coroutine runs.
     */
    fun sendTestNotification(context: Context) {
        viewModelScope.launch(Dispatchers.Default) {
            postTestNotification(context)
        }
    }

    private fun postTestNotification(context: Context) {
        createNotificationChannel2(context)

        val builder = NotificationCompat.Builder(context, "bubble_notification_q_alert_test")
        builder.setContentTitle(context.getString(R.string.test_notification_title))
        builder.setContentText(context.getString(R.string.test_notification_content))
        builder.setSmallIcon(R.drawable.ic_launcher_foreground)
        builder.priority = NotificationCompat.PRIORITY_DEFAULT
        builder.setDefaults(NotificationCompat.DEFAULT_ALL)
        builder.setOngoing(false)
        builder.setAutoCancel(true)

        // Tapping the notification starts HomeActivity in a fresh task, and any existing one is
        // cleared.
        val contentIntent = Intent(context, HomeActivity::class.java)
        contentIntent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across posts and
        // updates its extras.
        val replyPendingIntent =
            PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        builder.setContentIntent(replyPendingIntent)

        val replyTag = getApplication<Application>().getString(R.string.test_notification_reply_key)
        val replyLabel = getApplication<Application>().getString(R.string.test_notification_reply_label)
        val replyRemoteInput: RemoteInput = RemoteInput.Builder(replyTag).setLabel(replyLabel).build()
        // The reply broadcast is limited to this package. The typed text comes back in the
        // RemoteInput results under replyTag.
        val replyIntent = Intent()
        replyIntent.setPackage(context.packageName)
        val replyPendingIntent2 =
            PendingIntent.getBroadcast(
                getApplication(), 2907, replyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        val action = NotificationCompat.Action.Builder(
            R.drawable.ic_send, replyLabel, replyPendingIntent2
        )
        action.addRemoteInput(replyRemoteInput)
        builder.addAction(action.build())

        // This action has no icon and no intent. It carries only the semantic tag, so the system
        // can recognise it as mark-as-read.
        val markAsReadAction =
            NotificationCompat.Action.Builder(null, "Mark as read", null)
                .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_MARK_AS_READ)
                .build()
        builder.addAction(markAsReadAction)

        // The tag and id are fixed, so each new test notification replaces the previous one
        // instead of stacking.
        val notificationId = 1210
        val tag = "q_alert_test"

        NotificationManagerCompat.from(getApplication()).notify(tag, notificationId, builder.build())
    }
}
