/*
 * Sends a text reply through a notification's reply action. sendReply first finds a reply
 * PendingIntent and its RemoteInput fields, fills every field with the same text, and then fires
 * the intent. A shared listener logs the result once sending finishes.
 */
package com.rendara.bubblenotificationq.notification.apps

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import com.rendara.bubblenotificationq.notification.NotificationWrapper
import timber.log.Timber

class ReplyNotification(statusBarNotification: StatusBarNotification) : NotificationWrapper(statusBarNotification) {
    override fun sendReply(context: Context, replyText: String?): Boolean {
        try {
            var viewPendingIntent: PendingIntent? = null
            val remoteInputs = ArrayList<RemoteInput>()
            // Car extender first, then the notification's actions, then the wearable actions
            val carExtender = NotificationCompat.CarExtender(getNotificationSource().notification)
            // An unread car conversation takes precedence; its reply intent and single remote
            // input are used and the action lists are never scanned.
            if (carExtender.unreadConversation != null) {
                viewPendingIntent = carExtender.unreadConversation!!.replyPendingIntent
                remoteInputs.add(carExtender.unreadConversation!!.remoteInput!!)
            } else {
                val actionCount = NotificationCompat.getActionCount(getNotificationSource().notification)
                // Every action that has remote inputs overwrites the intent while its inputs
                // accumulate; with two such actions, the second action's intent is sent with the
                // inputs of both.
                for (i in 0 until actionCount) {
                    val pageAction = NotificationCompat.getAction(getNotificationSource().notification, i)
                    if (pageAction != null && pageAction.remoteInputs != null) {
                        viewPendingIntent = pageAction.actionIntent
                        val remoteInput = pageAction.remoteInputs
                        remoteInputs.addAll(remoteInput!!)
                    }
                }
                // Wearable actions are consulted only when no regular action offered remote
                // inputs, and they are merged by the same overwrite-and-accumulate rule.
                if (viewPendingIntent == null) {
                    val actions = NotificationCompat.WearableExtender(getStatusBarNotification().notification).actions
                    for (action in actions) {
                        if (action.remoteInputs != null) {
                            viewPendingIntent = action.actionIntent
                            val remoteInput = action.remoteInputs
                            remoteInputs.addAll(remoteInput!!)
                        }
                    }
                }
            }
            if (viewPendingIntent == null) {
                return false
            }
            //Set reply text
            val resultIntent = Intent()
            resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val resultExtras = Bundle()
            // Each result key receives the identical replyText, so a null replyText is stored
            // under every key.
            for (remoteInput in remoteInputs) {
                resultExtras.putCharSequence(remoteInput.resultKey, replyText)
            }
            RemoteInput.addResultsToIntent(remoteInputs.toTypedArray(), resultIntent, resultExtras)
            //Send intent
            try {
                // Request code 0 is used; true means only that send did not throw, while the final
                // outcome reaches just the listener's log.
                viewPendingIntent.send(context, 0, resultIntent, SendFinishedListener.LISTENER, null)
                return true
            } catch (e: PendingIntent.CanceledException) {
                e.printStackTrace()
            }
            return false
        } catch (e: Exception) {
            return false
        }

    }

    private class SendFinishedListener : PendingIntent.OnFinished {
        override fun onSendFinished(pendingIntent: PendingIntent?,
                                    intent: Intent?,
                                    resultCode: Int,
                                    resultData: String?,
                                    resultExtras: Bundle?) {
            Timber.d("onSendFinished: $resultCode $resultData")
        }

        companion object {
            /**
             * A single stateless instance serves every send.
             */
            val LISTENER = SendFinishedListener()
        }
    }
}
