package com.rendara.bubblenotificationq

import android.app.Application
import android.util.Log
import androidx.work.b_2
import com.rendara.bubblenotificationq.util.NightModeHelper
import com.rendara.bubblenotificationq.util.PreferenceStore

class NotificationApplication : Application(), b_2.b_3 {


    override fun onCreate() {
        super.onCreate()

        // Runs after super.onCreate() and before any activity is created, so the first screen
        // already uses the stored theme mode.
        NightModeHelper.Companion
            .applyNightMode(this, PreferenceStore.getThemeMode(this))
    }

    /**
     * Returns a b_2 whose only explicit setting is Log.INFO.
     */
    override fun a(): b_2 {
        return b_2.a()
            .b(Log.INFO)
            .a()
    }

}
