package com.rendara.bubblenotificationq.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import com.rendara.bubblenotificationq.util.NightModeHelper
import com.rendara.bubblenotificationq.util.PreferenceStore

abstract class ThemedActivity: LocaleActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Light is wanted for theme mode 1, or mode 3 with auto value 1. Night mode is reapplied
        // before super.onCreate, and only on a mismatch.
        val isAppLightMode = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO
        val themeMode = PreferenceStore.getThemeMode(this)
        val target = themeMode == 1 || themeMode == 3 && PreferenceStore.getThemeModeAutoValue(this) == 1
        if (isAppLightMode != target) {
            NightModeHelper.applyNightMode(this, themeMode)
        }
        super.onCreate(savedInstanceState)
    }
}
