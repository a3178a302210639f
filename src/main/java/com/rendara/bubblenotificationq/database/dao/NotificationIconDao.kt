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
     * Takes name first and packageName second, the reverse of NotificationInfoDao2.updateName.
     */
    fun updateName(name: String, packageName: String)

    /**
     * The return type is non-null, unlike the nullable lookups in NotificationInfoDao2.
     */
    fun getByHashKey(hashKey: String): NotificationInfo

    fun getAll(): List<NotificationInfo>
}
