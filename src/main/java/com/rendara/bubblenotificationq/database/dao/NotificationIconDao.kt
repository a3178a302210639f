package com.rendara.bubblenotificationq.database.dao

import androidx.lifecycle.LiveData
import com.rendara.bubblenotificationq.database.entity.NotificationInfo
import com.rendara.bubblenotificationq.database.entity.NotificationInfoWrapper

interface NotificationIconDao {

    fun insert(notificationInfo: NotificationInfo)

    fun insertAll(notificationInfoList: List<NotificationInfo>)

    fun observeByHashKey(hashKey: String): LiveData<NotificationInfo>

    fun observeWrappers(packageName: String): LiveData<List<NotificationInfoWrapper>>

    /**
     * notification_info has no name column: like NotificationInfoDao2.updateRingtone, this sets
     * the ringtone of one row, here keyed by hashKey.
     */
    fun updateRingtone(hashKey: String, ringtone: String?)

    /**
     * Returns null when hashKey has no stored row, like the lookups in NotificationInfoDao2.
     */
    fun getByHashKey(hashKey: String): NotificationInfo?

    fun getAll(): List<NotificationInfo>
}
