package com.rendara.bubblenotificationq.ui.home

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.rendara.bubblenotificationq.R
import timber.log.Timber

/**
 * Links out of the app from the exit dialogs and the menu: the app's store listing, a feedback
 * mail and a translation offer mail. A device with no app for the link only logs it.
 */
object HomeLinks {

    @JvmStatic
    fun openRating(context: Context) = ExternalAppLauncher.openStoreListing(context)

    @JvmStatic
    fun openFeedback(context: Context) = ExternalAppLauncher.sendFeedback(context)

    @JvmStatic
    fun openTranslation(context: Context) =
        ExternalAppLauncher.sendMail(context, context.getString(R.string.title_translate))

    object ExternalAppLauncher {

        @JvmStatic
        fun openStoreListing(context: Context) = launch(
            context,
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)
            )
        )

        @JvmStatic
        fun sendFeedback(context: Context) =
            sendMail(context, context.getString(R.string.title_feedback))

        internal fun sendMail(context: Context, topic: String) = launch(
            context,
            Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).putExtra(
                Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + ": " + topic
            )
        )

        private fun launch(context: Context, intent: Intent) {
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                Timber.e(e, "no app for %s", intent)
            }
        }
    }
}
