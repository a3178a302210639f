package com.rendara.bubblenotificationq.ui.home.darkmode

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.rendara.bubblenotificationq.util.NightModeHelper
import com.rendara.bubblenotificationq.util.PreferenceStore
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Handles the two daily schedule alarms. Every broadcast, whatever its action, ends in the same
 * recompute of the auto value.
 */
class DarkModeReceiver : BroadcastReceiver() {
    private fun isDarkTime(context: Context): Boolean {
        var startTime = PreferenceStore.getThemeStartTime(context)
        var endTime = PreferenceStore.getThemeEndTime(context)
        val now = Calendar.getInstance()
        // Minutes since midnight, e.g. 18:30 gives 18 * 60 + 30 = 1110.
        val currentTime = now[Calendar.HOUR_OF_DAY] * 60 + now[Calendar.MINUTE]
        timber.log.Timber.d("startTime = $startTime endTime = $endTime currentTime = $currentTime")
        // Both checks together mean the time is 30 or more minutes before the start, e.g. start
        // 1080 rejects 1050 and earlier.
        if (currentTime < startTime && currentTime <= startTime - 30) {
            return false
        }
        // Otherwise dark only strictly inside the 30 minutes before the end, e.g. end 360 gives
        // 331 to 359.
        return currentTime < endTime && currentTime > endTime - 30
    }

    private fun setupThemeMode(context: Context?) {
        // Without a context nothing is stored.
        if (context == null) return

        // The result is stored on the main dispatcher and may run after onReceive returns.
        GlobalScope.launch(Dispatchers.Main) {
            val isDark = NightModeHelper.isDarkModeTime(context)
            // Same mapping as DarkModeViewModel.applyThemeMode: dark stores 1, otherwise 2.
            val themeModeValue = if (isDark) {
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
