/*
 * Hosts the manage-app navigation graph under a toolbar with an Up button and keeps the toolbar
 * title in step with the current destination. On a fresh start it reads the launching intent and
 * jumps to a notification's detail screen when a hash key is given, or else to an app's info
 * screen when a package name is given. With neither, the graph's start destination stays. The
 * argument bundles built here use the keys that onDestinationChanged reads for the title.
 */
package com.rendara.bubblenotificationq.ui.manage

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.base.BaseActivity

class ManageAppActivity :
    BaseActivity(),
    NavController.OnDestinationChangedListener {
    /**
     * Called by the NavController registered in onCreate on each destination change, and also for
     * the destination already current when the listener is added.
     */
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val title = when (destination.id) {
            R.id.appInfoFragment -> if (arguments != null) {
                // The app name comes from the appInfoFragment arguments and falls back to the
                // default info title.
                arguments.getString(
                    "appName",
                    getString(R.string.manage_app_app_info_default_title),
                )
            } else {
                null
            }
            R.id.notiInfoFragment -> if (arguments != null) {
                // Bundle.getString returns the default when the key is missing or holds null, so a
                // notification launched with a null title shows the default notification title.
                arguments.getString(
                    "title",
                    getString(R.string.manage_app_notification_info_default_title),
                )
            } else {
                null
            }
            else -> getString(R.string.manage_app_activity_title)
        }
        // A null title reaches setTitle when an info destination has no arguments.
        setTitle(title)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_app)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)

        // Creating the view model starts the migration worker.
        val viewModel = ViewModelProvider(this)[ManageAppViewModel::class.java]

        val controller = Navigation.findNavController(this, R.id.nav_manage_app_host_fragment)
        controller.addOnDestinationChangedListener(this)
        val hashKey = intent.getStringExtra("hash_key")
        val title = intent.getStringExtra("notification_title")
        val packageName = intent.getStringExtra("package_name")
        val appName = intent.getStringExtra("app_name")
        // Runs only on a first launch, because after recreation the NavController restores its own
        // back stack and navigating again would push a duplicate screen. A non-empty hash key wins
        // over a package name.
        if (savedInstanceState == null && !TextUtils.isEmpty(hashKey)) {
            val navController = Navigation.findNavController(this, R.id.nav_manage_app_host_fragment)
            val args = Bundle().apply {
                putString("hashKey", hashKey)
                putString("packageName", packageName)
                putString("title", title)
            }
            navController.navigate(R.id.notiInfoFragment, args)
        } else if (savedInstanceState == null && !TextUtils.isEmpty(packageName)) {
            val navController = Navigation.findNavController(this, R.id.nav_manage_app_host_fragment)
            val args = Bundle().apply {
                putString("packageName", packageName)
                putString("appName", appName)
            }
            navController.navigate(R.id.appInfoFragment, args)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Up acts like Back: it pops the fragment back stack or finishes the activity. The
                // return value still comes from the superclass.
                super.onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
