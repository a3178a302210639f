/*
 * Database part of a backup, holding the package, channel and notification-info entity lists under
 * their Gson keys. Each list may be null, so code reading a backup must handle a missing list.
 */
package com.rendara.bubblenotificationq.ui.backup

import com.google.gson.annotations.SerializedName
import com.rendara.bubblenotificationq.database.entity.Channel
import com.rendara.bubblenotificationq.database.entity.NotificationInfo
import com.rendara.bubblenotificationq.database.entity.PackageInfo
import java.io.Serializable

data class DatabaseItem(
    @SerializedName("packageInfo")
    val packageInfo: List<PackageInfo>?,
    @SerializedName("channel")
    val channel: List<Channel>?,
    @SerializedName("notificationInfo")
    val notificationInfo: List<NotificationInfo>?
) : Serializable
