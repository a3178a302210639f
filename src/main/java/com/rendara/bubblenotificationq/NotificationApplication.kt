/*
 * Application subclass that applies the night mode stored in PreferenceStore through
 * NightModeHelper when the process starts. It also acts as Configuration.Provider, so WorkManager
 * gets its configuration from this class.
 */
package com.rendara.bubblenotificationq

import android.app.Application
import android.util.Log
import androidx.work.Configuration
import com.rendara.bubblenotificationq.util.NightModeHelper
import com.rendara.bubblenotificationq.util.PreferenceStore

class NotificationApplication : Application(), Configuration.Provider {


    override fun onCreate() {
        super.onCreate()

        NightModeHelper
            .applyNightMode(this, PreferenceStore.getThemeMode(this))
    }

    /**
     * Returns a Configuration whose only explicit setting is Log.INFO.
     */
    override fun getWorkManagerConfiguration(): Configuration {
        return Configuration.Builder()
            .setMinimumLoggingLevel(Log.INFO)
            .build()
    }

}
