/*
 * Checks that the Application named in the manifest applies the stored theme mode to AppCompat's
 * default night mode: first with nothing stored, then after storing 2 and running onCreate again.
 */
package com.rendara.bubblenotificationq

import androidx.appcompat.app.AppCompatDelegate
import com.rendara.bubblenotificationq.util.PreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NotificationApplicationTest {

    @Test
    fun manifestApplicationAppliesStoredThemeMode() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is NotificationApplication)
        // First start: no stored mode, theme_mode defaults to light.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())

        PreferenceStore.setThemeMode(app, 2)
        // onCreate is called again by hand so that the newly stored value 2 is read. The test
        // expects 2 to map to MODE_NIGHT_YES.
        app.onCreate()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
