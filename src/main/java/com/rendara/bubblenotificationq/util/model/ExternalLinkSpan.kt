/*
 * A clickable URL span that first lets an optional MessageListener claim the link. If the listener
 * does not claim it, the span opens the link with an ACTION_VIEW intent.
 */
package com.rendara.bubblenotificationq.util.model

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Browser
import android.text.style.URLSpan
import android.view.View
import com.rendara.bubblenotificationq.messages.MessageListener
import timber.log.Timber

class ExternalLinkSpan(url: String, private val handler: MessageListener?) : URLSpan(url) {

    override fun onClick(widget: View) {
        // A null handler or a false result falls through to opening the link.
        if (handler?.checkLink(widget.context, url) == true) {
            return
        }
        val uri = Uri.parse(url)
        val context = widget.context
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // The view's context may not be an activity, so NEW_TASK is needed. The application id
        // extra tells the receiving browser which app opened the link.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.packageName)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.w("Activity was not found for intent, $intent")
        }
    }
}
