/*
 * Hosts the backup screen: sets its layout, installs the toolbar as the action bar with an up
 * arrow and the backup title, and treats the up arrow as a back press.
 */
package com.rendara.bubblenotificationq.ui.backup

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.ViewIds
import com.rendara.bubblenotificationq.base.BaseActivity

class BackupSettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_backup)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.backup_screen_title)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            // After the back press the call still falls through to super, so the return value is
            // whatever super gives.
            super.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }
}
