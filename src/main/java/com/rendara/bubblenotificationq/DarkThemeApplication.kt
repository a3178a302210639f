package com.rendara.bubblenotificationq

import android.app.Application
import android.util.Log
import androidx.work.Configuration
import com.rendara.bubblenotificationq.util.AppBootstrap
import com.rendara.bubblenotificationq.util.AppSettings

/**
 * An [Application] sub-class used to perform any required setup before the application begins execution.
 */
class DarkThemeApplication : Application(), Configuration.Provider {

	/**
	 * WorkManager reads this when it initializes; only INFO-level and higher messages are logged.
	 */
	override fun getWorkManagerConfiguration(): Configuration {
		val builder = Configuration.Builder()
		builder.setMinimumLoggingLevel(Log.INFO)
		return builder.build()
	}

	override fun onCreate() {
		super.onCreate()
		// Runs before any activity, service or receiver is created.
		AppBootstrap.initialize(this, AppSettings.load(this))
	}
}
