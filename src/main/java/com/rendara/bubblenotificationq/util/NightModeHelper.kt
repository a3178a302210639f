/*
 * Maps the stored theme mode to an AppCompat default night mode. In mode 3 it picks light or dark
 * from the current time of day, using the start and end minutes saved in PreferenceStore.
 */
package com.rendara.bubblenotificationq.util

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import java.util.Calendar
import timber.log.Timber

object NightModeHelper {
    // mode: 1 = light, 2 = dark, 3 = time schedule, anything else = system default
    fun applyNightMode(context: Context, mode: Int) {
        when (mode) {
            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }

            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            3 -> {
                AppCompatDelegate.setDefaultNightMode(
                    if (isLightModeTime(context)) AppCompatDelegate.MODE_NIGHT_NO else AppCompatDelegate.MODE_NIGHT_YES
                )
            }

            else -> {
                // Before Q, the system-default case uses battery-saver-driven dark mode instead of
                // following the system setting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
                }
            }
        }
    }

    fun isLightModeTime(context: Context): Boolean {
        val startTime = PreferenceStore.getThemeStartTime(context)
        val endTime = PreferenceStore.getThemeEndTime(context)
        // Current time as minutes after midnight; for example, 18:30 gives 1110.
        val currentTime = Calendar.getInstance().run {
            get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE)
        }
        Timber.d("startTime = $startTime endTime = $endTime currentTime = $currentTime")
        // Both ends are inclusive; for example, start 420 and end 1140 make 07:00 through 19:00
        // light. When start is greater than end the range is empty, so this returns false at every
        // time.
        return currentTime in startTime..endTime
    }
}
