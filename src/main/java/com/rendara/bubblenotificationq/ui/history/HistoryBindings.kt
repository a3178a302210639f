/*
 * Data binding adapters that fill icon and label views in history rows from a package name, an
 * image URL or an app name. A null input leaves the view as it was, except that the notification
 * icon falls back to a drawn initial.
 */
package com.rendara.bubblenotificationq.ui.history

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.util.NotificationUtils

@BindingAdapter("appIcon")
fun ImageView.setAppIcon(packageName: String?) {
    // A null package name skips the update, so a recycled view keeps its previous icon.
    packageName?.let {
        setImageDrawable(NotificationUtils.getAppIcon(context, packageName))
    }
}

@BindingAdapter("appName")
fun TextView.setAppName(packageName: String?) {
    packageName?.let {
        text = NotificationUtils.getAppLabel(context, packageName)
    }
}

@BindingAdapter("imageUrl", "appName")
fun ImageView.setNotificationIcon(url: String?, appName: String?) {
    // Glide's into returns its target, so with a URL this is true before the load finishes. A
    // failed load re-enters with a null URL to draw the fallback.
    val imageLoaded = if (url != null) {
        Glide.with(context)
            .load(url)
            .into(object : DrawableImageViewTarget(this@setNotificationIcon) {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    this@setNotificationIcon.setNotificationIcon(null, appName)
                }
            }) != null
    } else false

    if (!imageLoaded && appName != null) {
        setImageBitmap(
            NotificationUtils.createTextBitmap(
                text = appName[0].toString(),
                textSize = context.resources.getDimensionPixelSize(R.dimen.notification_bubble_text_size)
                    .toFloat(),
                textPadding = context.resources.getDimensionPixelSize(R.dimen.notification_bubble_text_padding)
                    .toFloat(),
                textColor = context.getColor(R.color.text_color_light)
            )
        )
        setBackgroundResource(R.drawable.bg_notification_app_icon)
    }
}
