/*
 * Declares a suspend insert of a NotificationIcon and a blocking lookup of one icon by hashKey.
 */
package com.rendara.bubblenotificationq.database.dao

import com.rendara.bubblenotificationq.database.entity.NotificationIcon

interface ColorConfigDao2 {
    suspend fun insertIcon(icon: NotificationIcon)

    fun getIcon(hashKey: String): NotificationIcon?
}
