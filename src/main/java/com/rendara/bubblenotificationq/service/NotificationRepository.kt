/*
 * Connects the notification database, the billing database, the icon file cache and the
 * preferences to the bubble UI. It exposes Room flows as LiveData and offers suspend calls that
 * write to the database. Each stream is conflated, debounced and mapped on the IO dispatcher. Each
 * one is keyed by a MutableLiveData input (bubble limit, selected hash key, no-history flag), so
 * changing an input swaps the query underneath. Preference changes arrive through onConfigChanged
 * once init registers this object as the controller's listener. New notifications enter through
 * insertNotification, and status updates and deletes make the observed streams emit again.
 */
package com.rendara.bubblenotificationq.service

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.switchMap
import com.rendara.bubblenotificationq.config.Config
import com.rendara.bubblenotificationq.config.ConfigListener
import com.rendara.bubblenotificationq.config.PreferenceController
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.database.entity.Channel
import com.rendara.bubblenotificationq.database.entity.DbNotification
import com.rendara.bubblenotificationq.database.entity.NotificationIcon
import com.rendara.bubblenotificationq.database.entity.NotificationStatus
import com.rendara.bubblenotificationq.database.entity.NotificationSummary
import com.rendara.bubblenotificationq.database.entity.PackageInfo
import com.rendara.bubblenotificationq.database.entity.asDatabaseModel
import com.rendara.bubblenotificationq.database.entity.NotificationInfo as NotificationInfoEntity
import com.rendara.bubblenotificationq.notification.NotificationInfo
import com.rendara.bubblenotificationq.notification.NotificationWrapper
import com.rendara.bubblenotificationq.ui.floating.BubbleState
import com.rendara.bubblenotificationq.util.CombinedLiveData
import com.rendara.bubblenotificationq.util.fileExists
import com.rendara.payment.data.local.LocalBillingDb
import com.rendara.payment.data.local.entity.PremiumStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the bubble's in-memory UI state alongside the stored data, and holds live action, reply
 * and content-intent objects per hash key for merging into loaded rows.
 */
class NotificationRepository(
    private val database: NotificationDatabase,
    private val billingDatabase: LocalBillingDb,
    private val fileHandler: IconCache,
    private val preferenceController: PreferenceController
) : ConfigListener {

    // Orders by timestamp, falling back to the database id when timestamps are equal
    private val timeComparator = Comparator<DbNotification> { c1, c2 ->
        val time1 = if (c1.timestamp == c2.timestamp) c1.databaseId else c1.timestamp
        val time2 = if (c1.timestamp == c2.timestamp) c2.databaseId else c2.timestamp
        time1.compareTo(time2)
    }

    /**
     * Keyed by hash key and read inside selectedNotification's map, which runs on the IO
     * dispatcher, so a concurrent map is used. clearCache empties it.
     */
    val notificationCache = ConcurrentHashMap<String, NotificationWrapper>()

    val configLiveData = MutableLiveData(createConfig())

    val billingState: LiveData<PremiumStatus> = billingDatabase.billingDao().getPremiumStatus()

    /**
     * Starts empty until setCurrentHashKey runs, and feeds both selectedNotification and
     * filteredNotifications.
     */
    val currentHashKey = MutableLiveData("")
    val bubbleState = MutableLiveData(BubbleState.HIDE)
    /**
     * Both are seeded from the current config and kept in step by onConfigChanged.
     */
    private val bubbleLimit = MutableLiveData(preferenceController.config.bubbleNumber)
    private val autoClose = MutableLiveData(preferenceController.config.noHistory)
    private val hashKeyState = CombinedLiveData(currentHashKey, autoClose)

    fun getConfig(): Config = preferenceController.config

    private fun createConfig(): Config {
        val config = getConfig()
        config.premium = isProUser()
        return config
    }

    /**
     * Counts rows with status 0, the unread state. Conflate plus a 100 ms debounce turns a burst
     * of inserts into a single count update.
     */
    val unreadCount = database.getChannelDao().observeStatusZeroCount()
        .conflate()
        .debounce(100)
        .asLiveData()

    private fun updateBubbleLimit(value: Int) {
        // Writes only on a real change, since every assignment would make pagedNotifications'
        // switchMap rebuild its query.
        if (bubbleLimit.value == null || bubbleLimit.value!! != value) {
            bubbleLimit.value = value
        }
    }

    val pagedNotifications: LiveData<List<NotificationSummary>> =
        bubbleLimit.switchMap {
            // The limit from bubbleLimit is passed to the summaries query. Summaries without an
            // icon get one from the file cache, and flowOn keeps those file reads off the main
            // thread.
            database.getChannelDao().observeActiveSummaries(it)
                .conflate()
                .debounce(100)
                .map { list ->
                    list.map { summary ->
                        if (summary.icon == null)
                            summary.icon =
                                fileHandler.loadNotificationIcon(summary.hashKey)
                        summary
                    }
                }
                .flowOn(Dispatchers.IO)
                .asLiveData()
        }


    /**
     * When the no-history flag is true, the query excludes status 1 (closed) rows. Otherwise it
     * shows the whole thread. Either way the result is re-sorted with timeComparator.
     */
    val filteredNotifications: LiveData<List<DbNotification>> =
        hashKeyState.switchMap { (hashKey, closed) ->
            (if (closed == true)
                database.getChannelDao().observeRecentExcludingStatus1(hashKey.orEmpty())
            else
                database.getChannelDao().observeRecentByHashKey(hashKey.orEmpty()))
                    .conflate()
                    .debounce(100)
                    .map { list ->
                        list.sortedWith(timeComparator)
                    }
                    .flowOn(Dispatchers.IO)
                    .asLiveData()
        }

    /**
     * Emits the newest row of the selected thread and fills fields the row lacks: the icon bitmaps
     * from the file cache, and actions and the reply action from notificationCache.
     */
    val selectedNotification = currentHashKey.switchMap { hashKey ->
            database.getChannelDao().observeLatestByHashKey(hashKey)
                .filterNotNull()
                .conflate()
                .debounce(200)
                .map {
                    Timber.d("HashKey: $hashKey Noti: $it")
                    it?.apply {
                        if (iconBitmap == null) {
                            iconBitmap = fileHandler.loadNotificationIcon(this.hashKey)
                        }
                        if (largeIconBitmap == null) {
                            largeIconBitmap = fileHandler.loadIcon(packageName, "iconDir")
                        }
                        if(actions == null) {
                            actions = notificationCache[this.hashKey]?.actionList
                        }
                        if(replyAction == null) {
                            replyAction = notificationCache[this.hashKey]?.replyAction
                        }
                        // Unlike actions, the content intent is always replaced from the cache, so
                        // it becomes null when the cache has no entry for the key.
                        contentIntent = notificationCache[this.hashKey]?.contentIntent
                        Timber.d("actions: $actions + $replyAction")
                    }
                    it

                }
                .flowOn(Dispatchers.IO)
                .asLiveData()
        }

    init {
        // Assigning the listener here lets onConfigChanged receive later preference changes, and
        // it replaces any listener set before.
        preferenceController.listener = this
    }

    /**
     * Stores the closed flag per hash key in the global-setting table, apart from the row
     * statuses.
     */
    suspend fun setHashKeyState(key: String, closed: Boolean) {
        database.getGlobalSettingDao()
            .upsert(NotificationStatus(key, closed))
    }

    fun isBubbleExpanded() = bubbleState.value == BubbleState.EXPAND
    fun isCurrentHashKey(notification: NotificationInfo) = currentHashKey.value == notification.hashKey

    // True if the same group of this package was posted within the last 10 seconds
    fun isRecentlyPosted(notification: NotificationInfo): Boolean {
        val packageName = notification.packageName
        val group = notification.message
        // With the clock at 1,000,000 ms the threshold is 990,000. The message text is matched
        // through its hashCode, not compared directly.
        val threshold = System.currentTimeMillis() - 10000
        return database.getChannelDao()
            .hasMessageSince(
                packageName,
                group.hashCode(), threshold
            )
    }

    fun isProUser(): Boolean = billingState?.value?.isPremium ?: false

    /**
     * Closes everything twice over: every per-key flag is set, and every row's status becomes 1.
     */
    suspend fun markAllNotificationsClosed() {
        database.getGlobalSettingDao().setAllClosed(true)
        database.getChannelDao().updateAllStatus(1)
    }

    suspend fun markPackageClosed(pkg: String) {
        // Closed flags are kept per thread (hashKey): close each shown thread of the package.
        pagedNotifications.value?.forEach { summary ->
            if (database.getChannelDao().getByHashKeyAndPackage(pkg, summary.hashKey) != null) {
                database.getGlobalSettingDao().setClosed(summary.hashKey, true)
            }
        }
        database.getChannelDao().markPackageStatus1(pkg)
    }

    suspend fun clearPackageNotifications(pkg: String) {
        database.getChannelDao().deleteByPackage(pkg)
    }
    suspend fun deleteNotification(key: String) {
        database.getChannelDao().deleteByHashKey(key)
    }

    fun resetSettings() {
        // Releases the preference controller and then drops the cached live notification objects.
        preferenceController.release()
        clearCache()
    }

    fun setBubbleState(bubbleState: BubbleState) {
        // Skips equal values so observers of bubbleState aren't woken for no change.
        if (bubbleState != this.bubbleState.value)
            this.bubbleState.value = bubbleState
    }

    suspend fun setConfig(config: Config) {
        // LiveData's value setter must run on the main thread, so these suspend setters switch to
        // Dispatchers.Main first.
        withContext(Dispatchers.Main) {
            configLiveData.value = config
        }
    }

    suspend fun setCurrentHashKey(key: String) {
        withContext(Dispatchers.Main) {
            currentHashKey.value = key
        }
    }

    override fun onConfigChanged(config: Config) {
        // Premium is re-derived from the billing row on each change and treated as false while
        // that row is missing.
        config.premium = billingState.value?.isPremium ?: false
        configLiveData.value = config
        // Reassigns only on change, so filteredNotifications' switchMap is not rebuilt needlessly.
        if(autoClose.value != config.noHistory)
        autoClose.value = config.noHistory
        updateBubbleLimit(config.bubbleNumber)
    }

    fun clearCache() {
        notificationCache.clear()
    }

    /**
     * Takes a cutoff timestamp: the channel DAO's deleteOlderThan receives it unchanged.
     */
    suspend fun deleteOlderThan(longVersionTimestamp: Long) {
        database.getChannelDao().deleteOlderThan(longVersionTimestamp)
    }

    fun findChannelConfig(packageName: String, channel: String): Channel? {
        return database.getNotificationIconDao().getChannel(packageName, channel)
    }

    fun findHashKeyEntry(hashKey: String): NotificationInfoEntity? {
        return database.getPackageInfoDao().getByHashKey(hashKey)
    }

    fun findNotification(packageName: String, channel: String, id: Int): DbNotification? {
        return database.getChannelDao().getLatestByChannelAndNid(packageName, channel, id)
    }

    fun findByHashKey(hashKey: String): DbNotification? {
        return database.getChannelDao().getLatestByHashKey(hashKey)
    }

    fun findByPackageAndHashKey(packageName: String, hashKey: String): DbNotification? {
        return database.getChannelDao().getByHashKeyAndPackage(packageName, hashKey)
    }

    fun findByTitle(packageName: String, title: String): DbNotification? {
        return database.getChannelDao().getLatestByPackageAndTitle(packageName, title)
    }

    fun findPackageSetting(packageName: String) = database.getNotificationInfoDao().getByPackageName(packageName)

    suspend fun updateNotification(notification: DbNotification) {
        database.getChannelDao().insert(notification)
    }

    // A thread counts as read once its messages are shown (status 0 becomes 2).
    suspend fun updateNotification(hashKey: String) {
        database.getChannelDao().markHashKeyAsShown(hashKey)
    }

    suspend fun markNotificationClosed(hashKey: String) {
        database.getChannelDao().markHashKeyStatus1(hashKey)
    }

    suspend fun deleteNotification(id: Long) {
        database.getChannelDao().deleteById(id)
    }

    // A new message may be read at once only in the thread open in the expanded window.
    fun canMarkAsRead(notification: NotificationInfo) = isCurrentHashKey(notification)

    fun isAutoReadAllowed() = isBubbleExpanded()


    suspend fun insertNotification(notification: NotificationInfo): Boolean {
        val dbNotification = notification.asDatabaseModel()
        // A message arriving in the thread already open in the expanded bubble is stored as status
        // 2 (shown), so it never counts toward unreadCount.
        if (isCurrentHashKey(notification) && isBubbleExpanded())
            dbNotification.status = 2
        val result = database.getChannelDao().insert(dbNotification)

        val hashKey = notification.hashKey

        val existingIcon = database.getPackageSettingDao().getIcon(hashKey)
        // The thread icon is cached again when there is no record, when the path is empty, when
        // the file is gone, or when the record is expired. A null path from the cache leaves the
        // old record in place.
        if (existingIcon == null || TextUtils.isEmpty(existingIcon.path)
            || !fileExists(existingIcon.path)
            || existingIcon.isExpired
        ) {
            val path = fileHandler.cacheHashedIcon(notification)
            if (path != null) {
                val entity = NotificationIcon(hashKey, path, System.currentTimeMillis())
                database.getPackageSettingDao().insertIcon(entity)
            }
        }

        val pkg = notification.packageName
        // The large icon is cached once per package under "iconDir", the directory
        // selectedNotification loads it from.
        val largeIcon = fileHandler.hasCachedFile(pkg, "iconDir")
        if (!largeIcon) {
            fileHandler.cacheNotificationIcon(notification)
        }
        // A positive value from the insert counts as success.
        return result > 0
    }
}
