/*
 * Hosts the voice message screen. onCreate inflates the layout and installs its toolbar as the
 * action bar with an up arrow. That up arrow is routed to back navigation.
 */
package com.rendara.bubblenotificationq.ui.tts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.ViewIds
import com.rendara.bubblenotificationq.base.BaseActivity

class VoiceMessageActivity : BaseActivity() {

    companion object {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            return Intent(context, VoiceMessageActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_voice_message)

        setSupportActionBar(findViewById<Toolbar>(ViewIds.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // The up arrow behaves like back and closes this activity, rather than navigating
                // to a declared parent.
                super.onBackPressed()
                return true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
