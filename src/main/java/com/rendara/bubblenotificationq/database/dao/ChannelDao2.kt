package com.rendara.bubblenotificationq.database.dao

import androidx.paging.DataSource
import com.rendara.bubblenotificationq.database.entity.DbNotification

interface ChannelDao2 {
    /**
     * Both arguments are nullable, so callers may pass null for either filter.
     */
    fun pagingSource(packageName: String?, query: String?): DataSource.Factory<Int, DbNotification>
}
