package com.rendara.bubblenotificationq.util

import android.content.Context
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

object Permissions {

    /**
     * Whether this app may draw overlay windows (the bubbles).
     */
    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean = Settings.canDrawOverlays(context)

    /**
     * Whether the user has given this app notification access.
     */
    @JvmStatic
    fun isNotificationListenerEnabled(context: Context): Boolean =
        NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.packageName)

    /**
     * The dimension in pixels, or 0 without a context.
     */
    @JvmStatic
    fun getDimensionPixelSize2(context: Context?, dimenRes: Int): Int =
        context?.resources?.getDimensionPixelSize(dimenRes) ?: 0

    @JvmStatic
    fun dpToPxByDensity(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density).toInt()
}

/**
 * Whether the bubbles can be shown: they are overlay windows.
 */
fun canShowBubble(context: Context): Boolean = Permissions.canDrawOverlays(context)
