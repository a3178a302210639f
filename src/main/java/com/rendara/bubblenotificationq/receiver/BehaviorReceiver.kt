/*
 * Receives broadcasts and turns four known actions into service intents for NotificationService,
 * built by its intentFactory. onReceive stops early on a null context, on the isUseIntentAction
 * preference being off, or on a missing or empty action. It then dispatches with when, and any
 * other action is silently ignored. The two disable handlers read extras from the broadcast and
 * send nothing when a required string is missing or empty.
 */
package com.rendara.bubblenotificationq.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.annotation.Keep
import com.rendara.bubblenotificationq.service.NotificationService
import com.rendara.bubblenotificationq.util.PreferenceStore
import timber.log.Timber

@Keep
class BehaviorReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Timber.d("action: ${intent?.action}")

        if (context == null) {
            return
        }

        // The preference is checked before the intent is looked at, so when it is off every action
        // is dropped, including start and stop.
        if (!PreferenceStore.isUseIntentAction(context)) {
            return
        }

        if (intent == null || TextUtils.isEmpty(intent.action)) {
            return
        }

        when (intent.action) {
            ACTION_START_SERVICE -> {
                handleStartService(context)
            }

            ACTION_STOP_SERVICE -> {
                handleStopService(context)
            }

            ACTION_DISABLE_PACKAGE -> {
                handleDisablePackage(context, intent)
            }

            ACTION_DISABLE_CHANNEL -> {
                handleDisableChannel(context, intent)
            }
        }
    }

    private fun handleDisableChannel(context: Context, intent: Intent) {
        // A missing extra becomes an empty string, which the check below rejects in the same way
        // as an empty value.
        val pkgName = intent.getStringExtra(EXTRA_PACKAGE) ?: ""
        // Leaving out the disable extra counts as disabling, so re-enabling needs an explicit
        // false.
        val disable = intent.getBooleanExtra(EXTRA_DISABLE, true)
        val channel = intent.getStringExtra(EXTRA_CHANNEL) ?: ""
        // Both values must be non-empty; for example, a broadcast carrying only a channel sends
        // nothing.
        if (!TextUtils.isEmpty(pkgName) && !TextUtils.isEmpty(channel)) {
            context.startService(
                NotificationService.intentFactory.createDisableChannelIntent(
                    context,
                    pkgName,
                    channel,
                    disable
                )
            )
        }
    }

    private fun handleDisablePackage(context: Context, intent: Intent) {
        val pkgName = intent.getStringExtra(EXTRA_PACKAGE) ?: ""
        val disable = intent.getBooleanExtra(EXTRA_DISABLE, true)
        if (!TextUtils.isEmpty(pkgName)) {
            context.startService(
                NotificationService.intentFactory.createDisablePackageIntent(
                    context,
                    pkgName,
                    disable
                )
            )
        }
    }

    private fun handleStopService(context: Context) {
        context.startService(NotificationService.intentFactory.stopServiceIntent(context))
    }

    private fun handleStartService(context: Context) {
        context.startService(NotificationService.intentFactory.startServiceIntent(context))
    }

    /**
     * The action strings are public constants, while the extra keys are private to this class.
     */
    companion object {
        const val ACTION_START_SERVICE = "com.rendara.bubblenotification.START_SERVICE"
        const val ACTION_STOP_SERVICE = "com.rendara.bubblenotification.STOP_SERVICE"
        const val ACTION_DISABLE_PACKAGE = "com.rendara.bubblenotification.DISABLE_PACKAGE"
        const val ACTION_DISABLE_CHANNEL = "com.rendara.bubblenotification.DISABLE_CHANNEL"

        private const val EXTRA_PACKAGE = "packageName"
        private const val EXTRA_DISABLE = "disable"
        private const val EXTRA_CHANNEL = "channel"
    }
}
