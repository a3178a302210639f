/*
 * Pairs a notification hashKey with a nullable closed flag, so it carries three states: true,
 * false and null.
 */
package com.rendara.bubblenotificationq.database.entity

/** small class to access notification status in the more oriented way */

class NotificationStatus(
        val hashKey: String,
        val closed: Boolean?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationStatus) return false
        return hashKey == other.hashKey &&
                closed == other.closed
    }

    /**
     * A null closed contributes 0 here, and equals still tells null apart from false because ==
     * treats them as different values.
     */
    override fun hashCode(): Int {
        var result = hashKey.hashCode()
        result = 31 * result + (closed?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "NotificationStatus(hashKey=$hashKey, closed=$closed)"
    }
}
