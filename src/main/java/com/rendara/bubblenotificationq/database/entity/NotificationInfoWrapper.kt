/*
 * Read-only combination of a notification's hashKey, package, disabled flag and mode with an
 * optional title and icon path, compared, hashed and printed by value.
 */
package com.rendara.bubblenotificationq.database.entity

/** small class to access notification info in the more oriented way */

class NotificationInfoWrapper(
        val hashKey: String,
        val packageName: String,
        val disabled: Boolean,
        val mode: Int,
        val title: String?,
        val path: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationInfoWrapper) return false
        return hashKey == other.hashKey &&
                packageName == other.packageName &&
                disabled == other.disabled &&
                mode == other.mode &&
                title == other.title &&
                path == other.path
    }

    /**
     * All properties are vals, so the hash never changes after construction. A null title or path
     * contributes 0; for example, two wrappers that are both null there and equal elsewhere hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = hashKey.hashCode()
        result = 31 * result + packageName.hashCode()
        result = 31 * result + (if (disabled) 1 else 0)
        result = 31 * result + mode.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (path?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NotificationInfoWrapper(hashKey=$hashKey, packageName=$packageName, disabled=$disabled, mode=$mode, title=$title, path=$path)"
    }
}
