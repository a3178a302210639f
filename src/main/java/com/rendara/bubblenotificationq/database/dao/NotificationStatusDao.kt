/*
 * Declares suspend writes of NotificationStatus: an upsert, and setting closed for one id or for
 * all rows.
 */
package com.rendara.bubblenotificationq.database.dao

import com.rendara.bubblenotificationq.database.entity.NotificationStatus

interface NotificationStatusDao {
    suspend fun upsert(setting: NotificationStatus)

    suspend fun setClosed(id: String, closed: Boolean)

    suspend fun setAllClosed(closed: Boolean)
}
