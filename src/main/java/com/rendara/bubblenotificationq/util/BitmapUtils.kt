/*
 * Converts drawables to bitmaps, picks an icon for a notification by falling back through several
 * sources, and keeps bitmaps in a file cache. The cache functions all build the same path: a
 * private app directory from getDir(folder) plus a file named after imageUrl.hashCode(). So
 * saveBitmap, isImageCached and loadCachedBitmap agree on a file only when given the same imageUrl
 * and folder. The cache has no expiry; a second save of the same url overwrites the file.
 */
package com.rendara.bubblenotificationq.util

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.os.Build
import android.text.TextUtils
import com.rendara.bubblenotificationq.notification.NotificationInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

/**
 * Returns the drawable's own bitmap when it is a BitmapDrawable that has one; otherwise it renders
 * the drawable into a new ARGB_8888 bitmap at its intrinsic size.
 */
fun toBitmap(drawable: Drawable?): Bitmap? {
    if (drawable == null) return null
    if (drawable is BitmapDrawable && drawable.bitmap != null) return drawable.bitmap
    val bitmap: Bitmap
    // Drawables with no intrinsic size, such as a color drawable reporting -1, are drawn into a
    // 1x1 bitmap.
    if (drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
        bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
    } else {
        bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
        )
    }
    val canvas = Canvas(bitmap)
    // This leaves the caller's drawable with its bounds set to the bitmap size.
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}


/**
 * Tries the small icon, then the icon, then the last message sender's icon, and only then the
 * large icon.
 */
fun resolveIcon(notification: NotificationInfo): Icon? {
    if (notification.getSmallIcon() != null)
        return notification.getSmallIcon()
    if (notification.getIcon() != null)
        return notification.getIcon()
    val senderIcon = getSenderIcon(notification)
    if (senderIcon != null) {
        // Storing the sender icon as the small icon makes the next call return at the first check.
        notification.setSmallIcon(senderIcon)
        return senderIcon
    }
    // TextUtils.isEmpty is true for null, so only a null or empty title reaches the large icon.
    if (!TextUtils.isEmpty(notification.title))
        return null

    return notification.getLargeIcon2()
}

/**
 * The icon of the latest message's sender (a Person's icon, from P on), or null.
 */
fun getSenderIcon(notification: NotificationInfo): Icon? {
    // Person and the message sender accessor exist only from API 28; an empty message list also
    // gives null through lastOrNull.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return null
    return NotificationUtils.messagesFromBundles(notification.messages)?.lastOrNull()?.senderPerson?.icon
}

fun isImageCached(context: Context, imageUrl: String, folder: String): Boolean {
    val cw = ContextWrapper(context.applicationContext)
    // path to directory
    val directory = cw.getDir(folder, Context.MODE_PRIVATE)
    val path = File(directory, imageUrl.hashCode().toString())
    return path.exists()
}

/**
 * checks that a file exists. file path as a parameter
 */
fun fileExists(filePath: String?): Boolean {
    // A null or empty path returns false without touching the file system.
    return if (TextUtils.isEmpty(filePath)) {
        false
    } else File(filePath).exists()
}

/**
 * Loads a cached image
 */
fun loadCachedBitmap(context: Context, imageUrl: String, folder: String): Bitmap? {
    val cw = ContextWrapper(context.applicationContext)
    // path to directory
    val directory = cw.getDir(folder, Context.MODE_PRIVATE)
    var b: Bitmap? = null
    try {
        val path = File(directory, imageUrl.hashCode().toString())
        // A missing file returns null before any stream is opened; decodeStream also yields null
        // for undecodable data.
        if (path.exists() == false)
            return null
        b = FileInputStream(path).use { BitmapFactory.decodeStream(it) }

    } catch (e: FileNotFoundException) {
        e.printStackTrace()
        b = null
    }

    return b
}

/**
 * saves an image in a given directory
 */
fun saveBitmap(context: Context, bitmapImage: Bitmap, imageUrl:String, folder:String = "imageDir"): String {

    val cw = ContextWrapper(context.applicationContext)
    // path to directory
    val directory = cw.getDir(folder, Context.MODE_PRIVATE)

    val path = File(directory, imageUrl.hashCode().toString())

    // The stream is closed in finally even if compress throws, and the path is returned whether or
    // not the write succeeded.
    var fos: FileOutputStream? = null
    try {
        fos = FileOutputStream(path)

        // Use the compress method on the BitMap object to write image to the OutputStream
        bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos)
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        try {
            fos?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
    return path.path
}
