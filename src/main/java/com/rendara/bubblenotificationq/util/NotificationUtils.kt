package com.rendara.bubblenotificationq.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.provider.Settings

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

    /**
     * The installed app's icon, or null when no such package is installed.
     */
    @JvmStatic
    fun getAppIcon(context: Context, packageName: String): Drawable? =
        try {
            context.packageManager.getApplicationIcon(packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    /**
     * A square bitmap with text drawn in its centre: the text's size plus the padding on each side.
     */
    @JvmStatic
    fun createTextBitmap(text: String, textSize: Float, textPadding: Float, textColor: Int): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.textSize = textSize
        paint.color = textColor
        paint.textAlign = Paint.Align.CENTER
        val size = Math.max(1, Math.ceil((Math.max(textSize, paint.measureText(text)) + textPadding * 2).toDouble()).toInt())
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawText(text, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint)
        return bitmap
    }

    /**
     * Opens the system notification settings of packageName: from activity when given, else as a
     * new task from context.
     */
    @JvmStatic
    fun openNotificationSettings(activity: Activity?, context: Context, packageName: String) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        if (activity != null) {
            activity.startActivity(intent)
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
