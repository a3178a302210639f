package com.rendara.bubblenotificationq.database.entity

/** small class to access a number of notifications received from the same source in the more oriented way */

class NotificationPackage(
        val packageName: String,
        val count: Int) {

    /**
     * count is part of equality, so two counts for the same package are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationPackage) return false
        return packageName == other.packageName &&
                count == other.count
    }

    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + count.hashCode()
        return result
    }

    override fun toString(): String {
        return "NotificationPackage(packageName=$packageName, count=$count)"
    }
}
