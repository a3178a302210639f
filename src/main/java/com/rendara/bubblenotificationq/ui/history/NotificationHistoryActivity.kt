/*
 * Hosts the notification history navigation graph behind a toolbar with an up button, and keeps
 * the toolbar title in step with the current destination. Launched through createIntent with a
 * non-empty hashKey and title, a fresh start jumps straight to the per-notification screen. A
 * recreated activity skips this jump, so the restored back stack is not pushed again.
 */
package com.rendara.bubblenotificationq.ui.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.base.BaseActivity

class NotificationHistoryActivity : BaseActivity(), NavController.OnDestinationChangedListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_history)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val navController = findNavController(
            R.id.nav_host_fragment
        )
        // Registered before the navigate below, so that destination's title is applied too.
        navController.addOnDestinationChangedListener(this)

        val hashKey = intent?.getStringExtra("hashKey")
        val title = intent?.getStringExtra("title")
        if (savedInstanceState == null && !TextUtils.isEmpty(hashKey) && !TextUtils.isEmpty(title)) {
            findNavController(
                R.id.nav_host_fragment
            ).navigate(
                R.id.notificationFragment,
                Bundle().apply {
                    putString("hashKey", hashKey)
                    putString("title", title)
                }
            )
        }
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Every destination other than the history list needs a String title argument, as the
        // navigate calls here and in HistoryFragment supply. Null cannot be cast to String.
        val title: String = when (destination.id) {
            R.id.historyFragment -> {
                getString(R.string.title_notification_history)
            }

            else -> {
                arguments?.get("title") as String
            }
        }
        this.title = title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up button behaves exactly like the back button.
            android.R.id.home -> super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun createIntent(
            context: Context,
            hashKey: String,
            title: String?
        ): Intent {
            val intent = Intent(context, NotificationHistoryActivity::class.java)
            // Required when the intent is started from a non-activity context, such as a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("hashKey", hashKey)
            intent.putExtra("title", title)
            return intent
        }
    }
}
