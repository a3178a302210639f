/*
 * Room table row holding a disabled flag and importance mode for each package-and-channel pair.
 */
package com.rendara.bubblenotificationq.database.entity

import androidx.room.Entity

@Entity(primaryKeys = ["packageName", "channel"])
data class Channel(
    val packageName: String,
    val channel: String,
    var disabled: Boolean = false,
    var mode: Int = android.app.NotificationManager.IMPORTANCE_DEFAULT
)
