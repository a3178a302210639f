/*
 * Declares one paged query over DbNotification rows that takes a hashKey and a search string.
 */
package com.rendara.bubblenotificationq.database.dao

import androidx.paging.DataSource
import com.rendara.bubblenotificationq.database.entity.DbNotification

interface ChannelDao2 {
    fun searchNotifications(hashKey: String, searchQuery: String): DataSource.Factory<Int, DbNotification>
}
