package com.rendara.bubblenotificationq.service

import android.content.Context
import android.graphics.Bitmap
import com.rendara.bubblenotificationq.notification.NotificationInfo
import com.rendara.bubblenotificationq.util.isImageCached
import com.rendara.bubblenotificationq.util.loadCachedBitmap
import com.rendara.bubblenotificationq.util.resolveIcon
import com.rendara.bubblenotificationq.util.saveBitmap
import com.rendara.bubblenotificationq.util.toBitmap

/**
 * Icon files of the bubbles: one per thread (hashKey, in "imageDir") and one per app (package name,
 * in "iconDir").
 */
class IconCache(context: Context) {

    private val context = context.applicationContext

    fun loadNotificationIcon(hashKey: String): Bitmap? = loadCachedBitmap(context, hashKey, IMAGE_DIR)

    fun loadIcon(packageName: String, folder: String): Bitmap? = loadCachedBitmap(context, packageName, folder)

    fun hasCachedFile(packageName: String, folder: String): Boolean = isImageCached(context, packageName, folder)

    /**
     * Saves the thread's icon and returns its path, or null when the notification has none.
     */
    fun cacheHashedIcon(notification: NotificationInfo): String? {
        val bitmap = toBitmap(resolveIcon(notification)?.loadDrawable(context)) ?: return null
        return saveBitmap(context, bitmap, notification.hashKey, IMAGE_DIR)
    }

    /**
     * Saves the notification's icon as the icon of its app.
     */
    fun cacheNotificationIcon(notification: NotificationInfo) {
        val bitmap = toBitmap(notification.icon?.loadDrawable(context)) ?: return
        saveBitmap(context, bitmap, notification.packageName, ICON_DIR)
    }

    companion object {
        private const val IMAGE_DIR = "imageDir"
        private const val ICON_DIR = "iconDir"
    }
}
