package com.rendara.bubblenotificationq.util

import android.app.Activity
import android.app.Notification
import android.app.Person
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.text.format.DateUtils
import com.rendara.bubblenotificationq.notification.NotificationWrapper
import java.util.TimeZone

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
            context.packageManager.getApplicationInfo(packageName, 0)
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

    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = Math.round(dp * context.resources.displayMetrics.density)

    /**
     * "5 minutes ago" and the like, relative to now.
     */
    @JvmStatic
    fun formatTimeAgo(context: Context, time: Long): CharSequence =
        DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)

    /**
     * The messages of a MessagingStyle notification (its EXTRA_MESSAGES bundles), oldest first.
     * Returns null for a null array.
     */
    @JvmStatic
    fun messagesFromBundles(bundles: Array<Parcelable>?): List<Notification.MessagingStyle.Message>? {
        if (bundles == null) return null
        val messages = ArrayList<Notification.MessagingStyle.Message>()
        for (parcelable in bundles) {
            val bundle = parcelable as? Bundle ?: continue
            val text = bundle.getCharSequence("text") ?: continue
            val time = bundle.getLong("time")
            val person = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) bundle.getParcelable<Person>("sender_person") else null
            messages.add(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (person != null || !bundle.containsKey("sender")))
                    Notification.MessagingStyle.Message(text, time, person)
                else
                    @Suppress("DEPRECATION") Notification.MessagingStyle.Message(text, time, bundle.getCharSequence("sender"))
            )
        }
        return messages
    }

    /**
     * With the notification filter on, only notifications that can be replied to pass.
     */
    @JvmStatic
    fun passesFilter(notification: NotificationWrapper, filterEnabled: Boolean): Boolean =
        !filterEnabled || notification.hasReplyAction()

    /** Day number of a timestamp in the device's current time zone. */
    @JvmStatic
    fun localDay(time: Long): Long =
        Math.floorDiv(time + TimeZone.getDefault().getOffset(time), DateUtils.DAY_IN_MILLIS)
}
