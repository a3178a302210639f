package com.rendara.bubblenotificationq.database.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import com.rendara.bubblenotificationq.database.entity.DbNotification
import com.rendara.bubblenotificationq.database.entity.NotificationPackage
import com.rendara.bubblenotificationq.database.entity.NotificationSummary
import kotlinx.coroutines.flow.Flow

/**
 * The builder does not call allowMainThreadQueries, so the non-suspend methods that return plain
 * values must run off the main thread.
 */
interface NotificationDao {

    suspend fun insert(notification: DbNotification): Long

    suspend fun deleteById(id: Long)

    suspend fun deleteByGroupKey(groupKey: String)

    suspend fun deleteByPackage(packageName: String)

    suspend fun markDeletedByGroupKey(groupKey: String)

    suspend fun markDeletedByPackage(packageName: String)

    suspend fun deleteAll()

    /**
     * The Flow re-emits whenever the notification table changes, and emits null while no row
     * matches.
     */
    fun observe(key: String): Flow<DbNotification?>

    fun observeByGroup(groupKey: String): Flow<List<DbNotification>>

    fun observeByPackage(packageName: String): Flow<List<DbNotification>>

    fun getByCode(packageName: String, key: String, messageCode: Int): DbNotification?

    fun exists(packageName: String, messageCode: Int, postTime: Long): Boolean

    fun getNotificationOrNull(packageName: String, hashKey: String): DbNotification?

    fun getByPackageAndKey(packageName: String, key: String): DbNotification?

    fun observePackages(): LiveData<List<NotificationPackage>>

    fun deleteByKey(key: String)

    fun markDeleted(id: Long)

    fun getByKey(hashKey: String): DbNotification?

    fun pagingByPackageName(packageName: String): List<DbNotification?>

    fun observeCount(): Flow<Int>

    fun observeLastNotifications(limit: Int): Flow<List<NotificationSummary>>

    fun observeSummaries(packageName: String): LiveData<List<NotificationSummary>>

    fun pagingByPackageFlow(packageName: String): DataSource.Factory<Int, DbNotification>

    /**
     * Takes a row limit as its only argument. Passing zero or a negative value is not guarded
     * here.
     */
    suspend fun deleteExceeding(limit: Int)
}
