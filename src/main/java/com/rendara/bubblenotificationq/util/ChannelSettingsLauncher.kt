package com.rendara.bubblenotificationq.util

import android.content.Context

/**
 * Opens the system screen where the user sets an app's notification channels (sound, vibration,
 * importance).
 */
object ChannelSettingsLauncher {
    @JvmStatic
    fun launch(context: Context, packageName: String) {
        NotificationUtils.openNotificationSettings(null, context, packageName)
    }
}
