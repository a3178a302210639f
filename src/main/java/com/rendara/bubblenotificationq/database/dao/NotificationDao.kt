/*
 * Declares the reads and writes on stored notifications. The writes are suspend functions, apart
 * from deleteByHashKey and deleteOlderThan, which block like the single-row lookups. Observers are
 * returned as Flow, or as LiveData for package counts and per-package summaries. pageByHashKey
 * returns a DataSource.Factory for paged lists.
 */
package com.rendara.bubblenotificationq.database.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import com.rendara.bubblenotificationq.database.entity.DbNotification
import com.rendara.bubblenotificationq.database.entity.NotificationPackage
import com.rendara.bubblenotificationq.database.entity.NotificationSummary
import kotlinx.coroutines.flow.Flow

interface NotificationDao {

    suspend fun insert(notification: DbNotification): Long

    suspend fun deleteById(id: Long)

    suspend fun markHashKeyAsShown(hashKey: String)

    suspend fun deleteByPackage(packageName: String)

    suspend fun markHashKeyStatus1(hashKey: String)

    suspend fun markPackageStatus1(packageName: String)

    suspend fun deleteAll()

    fun observeLatestByHashKey(hashKey: String): Flow<DbNotification?>

    fun observeRecentByHashKey(hashKey: String): Flow<List<DbNotification>>

    fun observeRecentExcludingStatus1(hashKey: String): Flow<List<DbNotification>>

    /**
     * The nullable lookups in this interface may find no row, so callers must handle null.
     */
    fun getLatestByChannelAndNid(packageName: String, channelId: String, notificationId: Int): DbNotification?

    fun hasMessageSince(packageName: String, messageCode: Int, softCutOff: Long): Boolean

    fun getByHashKeyAndPackage(packageName: String, hashKey: String): DbNotification?

    fun getLatestByPackageAndTitle(packageName: String, title: String): DbNotification?

    fun getPackageCounts(): LiveData<List<NotificationPackage>>

    /**
     * This call blocks, unlike the suspend deleteById and deleteByPackage, so the caller must
     * supply its own background thread.
     */
    fun deleteByHashKey(hashKey: String)

    fun deleteOlderThan(time: Long)

    fun getLatestByHashKey(hashKey: String): DbNotification?

    fun getChannelsForPackage(packageName: String): List<DbNotification>

    fun observeStatusZeroCount(): Flow<Int>

    fun observeActiveSummaries(limit: Int): Flow<List<NotificationSummary>>

    fun getSummariesForPackage(packageName: String): LiveData<List<NotificationSummary>>

    fun pageByHashKey(hashKey: String): DataSource.Factory<Int, DbNotification>

    suspend fun updateAllStatus(status: Int)
}
