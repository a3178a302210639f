/*
 * Holds the dark-mode sheet's editable state: the theme mode, start and end times as minutes since
 * midnight, and a derived darkModeActive flag. init loads the values from PreferenceStore. Each
 * setter updates its value and recomputes the flag only when the value actually changes.
 * applyThemeMode commits the selection. In mode 3 it stores the times and the current automatic
 * value, enables BootCompletedReceiver and schedules two daily alarms. Any other mode disables the
 * receiver and cancels both alarms, and both paths then save the mode and pass it to
 * NightModeHelper.
 */
package com.rendara.bubblenotificationq.ui.home.darkmode

import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.rendara.bubblenotificationq.receiver.BootCompletedReceiver
import com.rendara.bubblenotificationq.util.AlarmScheduler
import com.rendara.bubblenotificationq.util.NightModeHelper
import com.rendara.bubblenotificationq.util.PreferenceStore

class DarkModeViewModel(application: Application) : AndroidViewModel(application) {
    val themeMode = MutableLiveData<Int>()
    val startTime = MutableLiveData<Int>()
    val endTime = MutableLiveData<Int>()
    val darkModeActive = MutableLiveData<Boolean>()
    /**
     * Falls back to 18 * 60 = 1080, which is 18:00, when no end time is loaded.
     */
    val endTimeMinutes: Int
        get() = endTime.value ?: (18 * 60)
    /**
     * Falls back to 6 * 60 = 360, which is 06:00.
     */
    val startTimeMinutes: Int
        get() = startTime.value ?: (6 * 60)

    init {
        with(application.applicationContext) {
            themeMode.value =
                PreferenceStore.getThemeMode(this)
            startTime.value =
                PreferenceStore.getThemeStartTime(this)
            endTime.value =
                PreferenceStore.getThemeEndTime(this)
        }
        // Runs after all three values are loaded, so the first flag reflects the stored settings.
        refreshDarkMode()
    }

    private fun refreshDarkMode() {
        val darkMode = computeDarkMode()
        // Assigns only on change, so observers are not notified with an identical value.
        if(darkModeActive.value !=darkMode){
            darkModeActive.value = darkMode
        }
    }

    // Mode 3 follows the scheduled start and end times.
    private fun computeDarkMode(): Boolean {
        // Any mode other than 3 gives true.
        return if(themeMode.value == 3)
            isInDarkRange()
        else true
    }

    private fun isInDarkRange(): Boolean {
        // Compares only the stored minutes, not the current time. Start 360 and end 1080 give
        // true, while start 1320 and end 360 give false.
        return startTimeMinutes<endTimeMinutes
    }

    fun applyThemeMode() {
        // A null mode is treated as 1.
        val themeModeValue = themeMode.value?:1
        if (themeModeValue == 3) {
            PreferenceStore.setThemeStartTime(
                    getApplication(),
                    startTimeMinutes
            )
            PreferenceStore.setThemeEndTime(
                    getApplication(),
                    endTimeMinutes
            )

            // The current period is written right away, so the stored automatic value matches the
            // current time without waiting for the next alarm.
            val isLight = NightModeHelper.isLightModeTime(getApplication())

            // Same mapping as DarkModeReceiver: light time stores 1, otherwise 2.
            PreferenceStore.setThemeModeAutoValue(
                    getApplication(),
                    if (isLight) 1 else 2
            )
            val receiver = ComponentName(getApplication(), BootCompletedReceiver::class.java)
            // DONT_KILL_APP keeps the app process alive while the receiver's enabled state
            // changes.
            getApplication<Application>().packageManager.setComponentEnabledSetting(
                    receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
            )
            // Each boundary uses its own action string, and cancelAlarm below uses the same two
            // strings.
            AlarmScheduler.scheduleDaily(getApplication(), startTimeMinutes, "com.rendara.bubblenotification.DARK_MODE_START_TIME")
            AlarmScheduler.scheduleDaily(getApplication(), endTimeMinutes, "com.rendara.bubblenotification.DARK_MODE_END_TIME")
        } else {
            val receiver = ComponentName(getApplication(), BootCompletedReceiver::class.java)
            getApplication<Application>().packageManager.setComponentEnabledSetting(
                    receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP
            )
            AlarmScheduler.cancelAlarm(getApplication(), "com.rendara.bubblenotification.DARK_MODE_START_TIME")
            AlarmScheduler.cancelAlarm(getApplication(), "com.rendara.bubblenotification.DARK_MODE_END_TIME")
        }

        // The mode is saved in both branches, after the alarms are set or cancelled, and is then
        // applied at once.
        PreferenceStore.setThemeMode(getApplication(), themeModeValue)

        NightModeHelper.applyNightMode(getApplication(), themeModeValue)
    }

    /**
     * Receives minutes since midnight from the time picker. An unchanged value leaves the flag
     * untouched.
     */
    fun setEndTime(value: Int) {
        if(this.endTime.value != value)
        {
            this.endTime.value = value
            refreshDarkMode()
        }
    }

    fun setStartTime(value: Int) {
        if(this.startTime.value != value)
        {
            this.startTime.value = value
            refreshDarkMode()
        }
    }

    fun setThemeMode(mode: Int) {
        if(themeMode.value != mode)
        {
            this.themeMode.value = mode
            refreshDarkMode()
        }
    }

}
