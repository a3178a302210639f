/*
 * Listens for the system broadcast that closes system dialogs and passes its "reason" extra to the
 * listener as a home-key or recent-apps event. The registered flag makes register and unregister
 * safe to call more than once. The listener can be set or cleared at any time, and events that
 * arrive while none is set are dropped.
 */
package com.rendara.bubblenotificationq.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * Reports presses of the home and recent-apps keys, which the system announces by closing its
 * dialogs.
 */
class HomeKeyWatcher(private val context: Context) {

    interface Listener {
        fun onHomeKey()

        fun onRecentApps()
    }

    private var listener: Listener? = null
    private var registered = false

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any other reason, or a missing extra, is ignored.
            when (intent.getStringExtra("reason")) {
                "homekey" -> listener?.onHomeKey()
                "recentapps" -> listener?.onRecentApps()
            }
        }
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun register() {
        if (registered) return
        context.registerReceiver(receiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        registered = true
    }

    fun unregister() {
        if (!registered) return
        context.unregisterReceiver(receiver)
        registered = false
    }
}
