package com.rendara.bubblenotificationq.service

import android.app.Application
import android.content.Context
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.rendara.bubblenotificationq.database.entity.toDatabaseModel
import com.rendara.bubblenotificationq.notification.NotificationInfo
import com.rendara.bubblenotificationq.util.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class NotificationViewModel(application: Application) : AndroidViewModel(application) {

    private val premiumLiveData = NotificationRepository(application)

    val settings = SettingsRepository(application)

    private var checkFloatingEnabled = false

    fun collectNotifications(channel: Channel<StatusBarNotification>) = viewModelScope.launch {
        channel.receiveAsFlow().collect { notification ->
            viewModelScope.launch(Dispatchers.IO) {
                processNotification(notification)
            }
        }
    }

    fun collectDismissedNotifications(channel: Channel<StatusBarNotification>) = viewModelScope.launch {
        channel.receiveAsFlow().collect { notification ->
            viewModelScope.launch(Dispatchers.IO) {
                handleDismissedNotification(notification)
            }
        }
    }

    // Keeps only the latest ringtone request and handles at most one per second
    fun collectRingtoneNotifications(channel: Channel<NotificationInfo>) = viewModelScope.launch {
        // The conflated buffer keeps the sender from suspending while sample waits, and requests
        // between ticks are dropped.
        channel.receiveAsFlow()
            .buffer(Channel.CONFLATED)
            .sample(1000L)
            .collect { notification ->
                Timber.d("Collect from ringtone channel, $notification")
                viewModelScope.launch(Dispatchers.IO) {
                    handleRingtoneNotification(notification)
                }
            }
    }

    suspend fun processNotification(notification: StatusBarNotification) {
    }

    private fun handleDismissedNotification(notification: StatusBarNotification) {
    }

    private fun handleRingtoneNotification(notification: NotificationInfo) {
    }

    fun cancelNotification(context: Context, tag: String, id: Int) {
        viewModelScope.launch {
            NotificationHelper.cancelNotification(context, tag, id)
        }
    }

    fun dismissNotifications(list: List<StatusBarNotification>, service: NotificationListenerService) {
        viewModelScope.launch {
            NotificationHelper.dismissNotifications(list, service)
        }
    }

    fun reply(notification: NotificationInfo, text: String) {
        var success = false
        // reply returns before the send finishes, so the outcome is reported only through
        // showReplyResult.
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                // The count is read before it is incremented, so the tag is added when the stored
                // count is 50, 100, 150 and so on. Zero is excluded, so the first reply is never
                // tagged.
                val sendCount = PreferenceStore.getSendCount(getApplication())
                PreferenceStore.incrementSendCount(getApplication())
                // Every 50th reply carries a store link
                val adTagText = if (settings.isReplyEnabled() && !checkFloatingEnabled && sendCount % 50 == 0 && sendCount / 50 >= 1) {
                    "$text\nSend via https://play.google.com/store/apps/details?id=com.rendara.bubblenotificationq"
                } else {
                    text
                }
                success = notification.canShowFor(getApplication(), adTagText)
                Timber.d("reply: $success")
                if (success) {
                    // A record is stored only when canShowFor returned true. It is marked as a
                    // self message with status 2.
                    notification.toDatabaseModel().let { db ->
                        db.text = adTagText
                        db.message = adTagText
                        db.isSelfMessage = true
                        // Both times are set to the local send time, not the original
                        // notification's time.
                        db.postTime = System.currentTimeMillis()
                        db.timestamp = System.currentTimeMillis()
                        db.sender = notification.getSender()
                        db.status = 2
                        premiumLiveData.updateNotification(db)
                    }
                }
                // This runs on Dispatchers.Default for both outcomes.
                showReplyResult(if (success) "success" else "failed")
            }
        }
    }

    fun showReplyResult(result: String) {
    }
}
