/*
 * Shared callback that NotificationWrapper.sendReply passes to PendingIntent.send. Once the reply
 * intent has been delivered, it logs the result code and result data.
 */
package com.rendara.bubblenotificationq.notification

import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import timber.log.Timber

object SendFinishedCallback: PendingIntent.OnFinished {
    override fun onSendFinished(
        pendingIntent: PendingIntent?,
        intent: Intent?,
        resultCode: Int,
        resultData: String?,
        resultExtras: Bundle?
    ) {
        Timber.d("onSendFinished: $resultCode $resultData");
    }
}
