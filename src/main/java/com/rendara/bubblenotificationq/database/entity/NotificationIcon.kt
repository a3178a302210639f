/*
 * Pairs a notification hashKey with an optional icon path and the time it was saved, and reports
 * whether that entry has outlived a build-time interval.
 */
package com.rendara.bubblenotificationq.database.entity

import com.rendara.bubblenotificationq.BuildConfig

class NotificationIcon(
        val hashKey: String,
        val path: String?,
        val timestamp: Long) {

    /**
     * Expired once the milliseconds elapsed since timestamp reach the interval: with an interval
     * of 1000, a timestamp of 5000 counts as expired at 6000 but not at 5999.
     */
    val isExpired: Boolean
        get() = System.currentTimeMillis() - timestamp >= BuildConfig.NOTIFICATION_ICON_EXPIRE_TIME_INTERVAL

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationIcon) return false
        return hashKey == other.hashKey &&
                path == other.path &&
                timestamp == other.timestamp
    }

    override fun hashCode(): Int {
        var result = hashKey.hashCode()
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun toString(): String {
        return "NotificationIcon(hashKey=$hashKey, path=$path, timestamp=$timestamp)"
    }
}
