package com.rendara.bubblenotificationq.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

object NotificationUtils {

    /**
     * The label the launcher shows for the app, or packageName itself when no such app is
     * installed.
     */
    @JvmStatic
    fun getAppLabel(context: Context, packageName: String): String {
        val applicationInfo = getApplicationInfo2(context, packageName) ?: return packageName
        return context.packageManager.getApplicationLabel(applicationInfo).toString()
    }

    /**
     * The installed app's ApplicationInfo, or null when no such package is installed.
     */
    @JvmStatic
    fun getApplicationInfo2(context: Context, packageName: String): ApplicationInfo? =
        try {
            context.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
}
