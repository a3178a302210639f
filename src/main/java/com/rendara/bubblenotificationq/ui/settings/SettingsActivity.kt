/*
 * Hosts the settings screen. onCreate sets up the toolbar with an up arrow and places
 * SettingsFragment in R.id.fragment_settings under a fixed tag. When a preference that names a
 * fragment is tapped, onPreferenceStartFragment swaps that fragment into the same container and
 * adds it to the back stack, so up and back return through those screens before leaving. The
 * options menu adds one entry that opens BackupSettingsActivity.
 */
package com.rendara.bubblenotificationq.ui.settings

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.ViewIds
import com.rendara.bubblenotificationq.base.BaseActivity
import com.rendara.bubblenotificationq.ui.backup.BackupSettingsActivity

internal class SettingsActivity : BaseActivity(), PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    override fun onPreferenceStartFragment(
        caller: PreferenceFragmentCompat,
        pref: Preference
    ): Boolean {
        // Instantiate the new Fragment
        val bundle = pref.extras
        // Builds the fragment named by the tapped preference through the manager's
        // FragmentFactory, hands it the preference's extras as arguments and sets the calling
        // fragment as its target.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            pref.fragment
        ).apply {
            arguments = bundle
            setTargetFragment(caller, 0)
        }

        // Replace the existing Fragment with the new Fragment
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_settings, fragment)
            .addToBackStack(null)
            .commit()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)
        setSupportActionBar(findViewById(ViewIds.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setTitle(R.string.settings_activity_title)
        }

        val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_SETTINGS_TAG)

        // The fragment manager restores the tagged fragment after a configuration change, so
        // adding only when the tag is missing keeps a single SettingsFragment in the container.
        if (fragment == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_settings, SettingsFragment(), FRAGMENT_SETTINGS_TAG)
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_settings, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Uses back handling rather than finishing, so a pushed sub-screen is popped first
                // and only the root screen closes the activity.
                super.onBackPressed()
                true
            }
            R.id.menu_backup_restore -> {
                startActivity(Intent(this, BackupSettingsActivity::class.java))
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object {
        private const val FRAGMENT_SETTINGS_TAG = "fragment_settings"
    }
}
