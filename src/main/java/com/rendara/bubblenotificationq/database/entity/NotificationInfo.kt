/*
 * Holds per-hashKey settings for a notification source: a disabled flag, a mode, an optional
 * ringtone and an overrideDefault flag. equals, hashCode and toString are value-based over all six
 * properties.
 */
package com.rendara.bubblenotificationq.database.entity

/**
 * Shares its simple name with the notification-package NotificationInfo that asDatabaseModel
 * extends, so a file's imports decide which one it gets. Omitted arguments default to not
 * disabled, mode 3, no ringtone and no override.
 */
class NotificationInfo constructor(
        val hashKey: String,
        val packageName: String,
        var disabled: Boolean = false,
        var mode: Int = 3,
        val ringtone: String?     = null,
        var overrideDefault: Boolean = false) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationInfo) return false
        return hashKey == other.hashKey &&
                packageName == other.packageName &&
                disabled == other.disabled &&
                mode == other.mode &&
                ringtone == other.ringtone &&
                overrideDefault == other.overrideDefault
    }

    /**
     * disabled, mode and overrideDefault are vars, so changing one alters the hash of an instance
     * already stored in a hash-based collection.
     */
    override fun hashCode(): Int {
        var result = hashKey.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + (if (disabled) 1 else 0)
        result = 31 * result + mode.hashCode()
        result = 31 * result + (ringtone?.hashCode() ?: 0)
        result = 31 * result + (if (overrideDefault) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "NotificationInfo(hashKey=$hashKey, packageName=$packageName, disabled=$disabled, mode=$mode, ringtone=$ringtone, overrideDefault=$overrideDefault)"
    }
}
