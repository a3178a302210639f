/*
 * Checks that each dark-mode alarm broadcast stores the auto value from where the current minute
 * of the day falls in the saved start..end window, not from which alarm fired. Each case saves a
 * window, sends one of the two alarm actions to the app's own package, runs the main looper so the
 * receiver finishes, and reads the stored value back.
 */
package com.rendara.bubblenotificationq.ui.home

import android.content.Intent
import com.rendara.bubblenotificationq.FreshProcess
import com.rendara.bubblenotificationq.util.PreferenceStore
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The schedule's alarms store the auto value by the rule the sheet applies: 1 inside start..end, else 2. */
@RunWith(RobolectricTestRunner::class)
class DarkModeScheduleTest {
    @get:Rule
    val process = FreshProcess()

    /**
     * A getter, so every use asks Robolectric for the current application instead of keeping one
     * instance.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Start and end are minutes since midnight, the same unit the dark-mode sheet saves, so 16 *
     * 60 means 16:00.
     */
    private fun alarmWithSchedule(action: String, start: Int, end: Int): Int {
        PreferenceStore.setThemeStartTime(app, start)
        PreferenceStore.setThemeEndTime(app, end)
        app.sendBroadcast(Intent(action).setPackage(app.packageName))
        // The broadcast is only delivered once the main looper runs. Reading the value before this
        // line would return whatever was stored before.
        ShadowLooper.idleMainLooper()
        return PreferenceStore.getThemeModeAutoValue(app)
    }

    @Test
    fun alarmsStoreWhetherNowIsInsideTheSchedule() {
        // The window 0..1439 covers every minute a clock can show (23:59 is 1439), so now is
        // inside it and 1 is expected.
        assertEquals(1, alarmWithSchedule("com.rendara.bubblenotification.DARK_MODE_START_TIME", 0, 23 * 60 + 59))
        val now = Calendar.getInstance().run { get(Calendar.HOUR_OF_DAY) * 60 + get(Calendar.MINUTE) }
        // The window is chosen to exclude now. Before noon it is 16:00–23:00 (960..1380). From
        // noon on it is 01:00–06:00 (60..360).
        val (start, end) = if (now < 12 * 60) 16 * 60 to 23 * 60 else 60 to 6 * 60
        // Both alarm actions are used, so both paths are shown to follow the window rule.
        assertEquals(2, alarmWithSchedule("com.rendara.bubblenotification.DARK_MODE_END_TIME", start, end))
    }
}
