/*
 * Hosts the colour scheme screens: it sets up the toolbar with an up button, retitles it on each
 * navigation change and treats up as back. View lookups go through a small lazy cache.
 */
package com.rendara.bubblenotificationq.ui.colorscheme

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.ViewIds
import com.rendara.bubblenotificationq.base.BaseActivity
import java.util.HashMap

class ColorSchemeActivity : BaseActivity(), NavController.OnDestinationChangedListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_color_scheme)
        val toolbar = findViewCached(ViewIds.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(R.string.color_scheme_activity_title)
        }
        // Registered after the action bar is set, because onDestinationChanged writes its title.
        Navigation.findNavController(this, R.id.nav_host_fragment).addOnDestinationChangedListener(this)
    }

    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        supportActionBar?.let {
            it.title = when(destination.id) {
                R.id.colorSchemeListFragment -> getString(R.string.color_scheme_activity_title)
                // The pager page takes its title from the "name" navigation argument; without that
                // argument it shows the create title.
                R.id.colorSchemePagerFragment -> arguments?.getString("name") ?: getString(R.string.color_scheme_create_activity_title)
                else -> getString(R.string.color_scheme_activity_title)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                // Up is handled the same way as the back key.
                super.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private var viewCache: HashMap<Int, View>? = null
    /**
     * The map is created on the first call. Only views that are found get stored, so an id that
     * resolves to null is searched again on every call.
     */
    fun findViewCached(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View>().also {
            viewCache = it
        }
        return (cache[id] ?: findViewById<View>(id)?.also {
            cache[id] = it
        })
    }

}
