/*
 * Handles the scheduled start and end broadcasts. Whatever the action, it checks whether the
 * current time is in the light period and stores 1 for light or 2 for dark as the automatic theme
 * value in preferences. The check runs in a coroutine on the main dispatcher, launched after
 * onReceive logs the action.
 */
package com.rendara.bubblenotificationq.ui.home.darkmode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.rendara.bubblenotificationq.util.NightModeHelper
import com.rendara.bubblenotificationq.util.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DarkModeReceiver : BroadcastReceiver() {
    private fun setupThemeMode(context: Context?) {
        // With a null context nothing is computed or stored.
        if (context == null) return

        GlobalScope.launch(Dispatchers.Main) {
            val isLight = NightModeHelper.isLightModeTime(context)
            // Same mapping as DarkModeViewModel.applyThemeMode: light time stores 1, otherwise 2.
            val themeModeValue = if (isLight) {
                1
            } else {
                2
            }

            PreferenceStore.setThemeModeAutoValue(context, themeModeValue)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        timber.log.Timber.d("onReceive, action = ${intent?.action}")
        when (intent?.action) {
            "com.rendara.bubblenotification.DARK_MODE_START_TIME" -> {
            }
            "com.rendara.bubblenotification.DARK_MODE_END_TIME" -> {
            }
        }

        setupThemeMode(context)
    }
}
