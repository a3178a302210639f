/*
 * Receives posted and removed status-bar notifications from the listener service, filters them
 * against the saved config and the per-package, per-channel and per-notification settings, and
 * stores the ones that pass through NotificationRepository. Posted and removed events go through
 * unbounded channels, and each channel has one IO loop started in init, so each kind is handled
 * one at a time. A stored notification is also kept in the repository's in-memory cache under its
 * hash key, and it fans out requests to the cancel, ringtone, TTS and tracker channels. The other
 * methods drive the bubble UI: the current hash key, moving through and closing the list, replies,
 * marking notifications read and deleting history, all on viewModelScope.
 */
package com.rendara.bubblenotificationq.service

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.rendara.bubblenotificationq.config.Config
import com.rendara.bubblenotificationq.config.PreferenceController
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.database.entity.Channel as ChannelConfig
import com.rendara.bubblenotificationq.database.entity.DbNotification
import com.rendara.bubblenotificationq.database.entity.NotificationInfo
import com.rendara.bubblenotificationq.database.entity.NotificationSummary
import com.rendara.bubblenotificationq.database.entity.PackageInfo
import com.rendara.bubblenotificationq.database.entity.asDatabaseModel
import com.rendara.bubblenotificationq.notification.NotificationInfo as WrapperInfo
import com.rendara.bubblenotificationq.notification.NotificationWrapper
import com.rendara.bubblenotificationq.ui.floating.BubbleState
import com.rendara.bubblenotificationq.util.NightModeHelper
import com.rendara.bubblenotificationq.util.NotificationUtils
import com.rendara.bubblenotificationq.util.NotificationWrapperFactory
import com.rendara.bubblenotificationq.util.PreferenceStore
import com.rendara.payment.data.local.LocalBillingDb
import com.rendara.payment.data.local.entity.PremiumStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.sample
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap

@Suppress("unused")
class NotificationViewModel(application: Application) : AndroidViewModel(application) {
    
    /**
     * All four arguments are shared instances or singletons built from the application, so this
     * view model reads and writes the same database, billing store and preferences as the rest of
     * the app.
     */
    private val repository = NotificationRepository(
        NotificationDatabase.getInstance(application),       
        LocalBillingDb.getInstance(application),
        IconCache(application),
        PreferenceController.getOrCreate(application),
    )

    /**
     * Used only by playAlert, which is reached only through the ringtone channel loop in init.
     */
    private val alerter = NotificationAlerter(application) 

    val settings = SettingsRepository(application)

    /**
     * Only read by reply, where it must be false for the periodic store line to be added.
     */
    private var checkFloatingEnabled = false

    /**
     * These fields are aliases of repository LiveData and are exposed read-only through the
     * getters at the end of the class.
     */
    private val configLiveData = repository.configLiveData      
    private val premiumLiveData: LiveData<PremiumStatus> = repository.billingState

    private val unreadCount = repository.unreadCount
    private val notificationSummaries = repository.pagedNotifications
    private val currentHashKey = repository.currentHashKey  
    private val filteredNotifications = repository.filteredNotifications
    private val selectedNotification = repository.selectedNotification
    private val bubbleState = repository.bubbleState
    /**
     * Starts as an empty string. It is set from background code by showReplyResult and from the
     * main thread by setReplyResult.
     */
    private val replyResult: MutableLiveData<String> = MutableLiveData<String>("")

    /**
     * Time in milliseconds of the last theme check. Zero makes the first checkThemeMode call run
     * the check.
     */
    @Volatile private var lastThemeCheck: Long = 0L
    /** The listener's latest ranking; it holds the channels of other apps' notifications. */
    @Volatile var rankingMap: NotificationListenerService.RankingMap? = null
    /**
     * Unlimited capacity, so the send in sendNotificationPosted never suspends, and bursts of
     * events queue up until the IO loop in init takes them.
     */
    private val postedChannel = Channel<StatusBarNotification>(Channel.UNLIMITED)   
    /**
     * A rendezvous channel with no buffer: each coroutine started by sendRingtoneRequest suspends
     * until the alert loop takes its item, so alerts play one after another.
     */
    private val ringtoneChannel = Channel<NotificationWrapper>()

    /**
     * The tracker, cancel and TTS channels have no consumer here. Other code takes them through
     * their getters, and until it does, items sent to them pile up without limit.
     */
    private val trackerChannel = Channel<NotificationWrapper>(Channel.UNLIMITED)
    private val removedChannel = Channel<StatusBarNotification>(Channel.UNLIMITED)

    private val cancelChannel = Channel<NotificationWrapper>(Channel.UNLIMITED)

    private val ttsChannel = Channel<NotificationWrapper>(Channel.UNLIMITED)
    /**
     * Written only by code outside this file.
     */
    var currentNotification: DbNotification? = null

    /**
     * Each loop ends when viewModelScope is cancelled in onCleared. A failure thrown out of a
     * handler ends its loop, and later events on that channel are then never read.
     */
    init {

        viewModelScope.launch(Dispatchers.IO) {
            for (sbn in postedChannel) {
                handleNotificationPosted(sbn)
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            for (sbn in removedChannel) {
                handleNotificationRemoved(sbn)
            }
        }

        viewModelScope.launch(Dispatchers.IO) {
            for (notificationWrapper in ringtoneChannel) {
                playAlert(notificationWrapper)
            }
        }
    }

    /**
     * Each received item gets its own IO coroutine, so items from the given channel can be
     * processed at the same time and finish in any order, unlike the single loops in init.
     */
    fun collectNotifications(channel: Channel<StatusBarNotification>) = viewModelScope.launch {
        channel.receiveAsFlow().collect { notification ->
            viewModelScope.launch(Dispatchers.IO) {
                processNotification(notification)
            }
        }
    }

    /**
     * Works like collectNotifications: each dismissed notification is handed off to its own IO
     * coroutine.
     */
    fun collectDismissedNotifications(channel: Channel<StatusBarNotification>) = viewModelScope.launch {
        channel.receiveAsFlow().collect { notification ->
            viewModelScope.launch(Dispatchers.IO) {
                handleDismissedNotification(notification)
            }
        }
    }

    // Keeps only the latest ringtone request and handles at most one per second
    fun collectRingtoneNotifications(channel: Channel<WrapperInfo>) = viewModelScope.launch {
        // sample emits only when a new value has arrived within the one-second window, so a quiet
        // second emits nothing. Each emitted item is then handled in a new IO coroutine.
        channel.receiveAsFlow()
            .buffer(Channel.CONFLATED)
            .sample(1000L)
            .collect { notification ->
                Timber.d("Collect from ringtone channel, $notification")
                viewModelScope.launch(Dispatchers.IO) {
                    handleRingtoneNotification(notification)
                }
            }
    }

    suspend fun processNotification(notification: StatusBarNotification) {
    }

    private fun handleDismissedNotification(notification: StatusBarNotification) {
    }

    private fun handleRingtoneNotification(notification: WrapperInfo) {
    }

    private fun findPackageSetting(packageName: String): PackageInfo? {
        return repository.findPackageSetting(packageName)
    }

    private fun findNotificationInfo(hashKey: String): NotificationInfo? {
        return repository.findHashKeyEntry(hashKey)
    }

    private fun findDbNotification(packageName: String, channelId: String, number: Int): DbNotification? {
        return repository.findNotification(packageName, channelId, number)
    }

    private fun findByHashKey(hashKey: String): DbNotification? {
        return repository.findByHashKey(hashKey)
    }

    private fun findByPackageAndHashKey(packageName: String, hashKey: String): DbNotification? {
        return repository.findByPackageAndHashKey(packageName, hashKey)
    }

    private fun findByTitle(packageName: String, title: String): DbNotification? {
        return repository.findByTitle(packageName, title)
    }

    private fun findChannelConfig(packageName: String, channelId: String): ChannelConfig? {
        return repository.findChannelConfig(packageName, channelId)
    }

    private fun isProUser(): Boolean {
        return repository.isProUser()
    }

    /**
     * Looks up the package and hash-key settings at the moment the alert plays, not when the
     * notification was posted, and passes them with the current config to the alerter.
     */
    private fun playAlert(notificationWrapper: NotificationWrapper) {
        val packageInfo = findPackageSetting(notificationWrapper.packageName)
        val notificationInfo = findNotificationInfo(notificationWrapper.hashKey)
        alerter.alert(notificationWrapper, packageInfo, notificationInfo, getConfig())
    }

    /**
     * Runs the checks in a fixed order and returns at the first one that fails: master switch, low
     * importance, disabled package, disabled channel, ignored category, disabled notification,
     * group summary, own alert, ongoing, filter, interactive, and duplicate. Only a notification
     * that passes every check is cached and stored.
     */
    suspend fun handleNotificationPosted(sbn: StatusBarNotification?) {
        Timber.d("onSubscribe posted: " + Thread.currentThread() + " " + sbn)
        if (sbn == null) return

        val notificationWrapper = NotificationWrapperFactory.createWrapper(sbn)
        Timber.d(notificationWrapper.toString())
        if (!getConfig().bubbleNotificationEnabled) {
            Timber.d("Bubble notification is disabled")
            return
        }

        // With lowNotification off, low-importance notifications are dropped. Before Android O the
        // notification's own priority is checked. From O on, the importance of its channel is read
        // from rankingMap, and a notification with no ranking entry is treated as not low and
        // passes.
        if (!getConfig().lowNotification) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (sbn.notification.priority <= Notification.PRIORITY_LOW) {
                    Timber.d("low priority notification(pre O)")
                    return
                }
            } else {
                val ranking = NotificationListenerService.Ranking()
                val notificationChannel = if (rankingMap?.getRanking(sbn.key, ranking) == true) ranking.channel else null
                if (notificationChannel != null && notificationChannel.importance <= NotificationManager.IMPORTANCE_LOW) {
                    Timber.d("low priority notification")
                    return
                }
            }
        }

        val packageInfo = findPackageSetting(sbn.packageName)
        // The disabled-package check is skipped when the stored package setting is this app's own
        // package, or when the tag is "q_alert_test". A package with no stored setting passes.
        if (packageInfo?.packageName != getApplication<Application>().packageName && "q_alert_test" != sbn.tag
                && packageInfo != null && packageInfo.disabled) {
            Timber.d("Package info is disabled")
            return
        }

        val channelId = notificationWrapper.channelId
        if (channelId != null) {
            val channelConfig = findChannelConfig(notificationWrapper.packageName, channelId)
            if (channelConfig != null && channelConfig.disabled) {
                Timber.d("Channel is disabled")
                return
            }
        }

        // Notifications in these five categories are dropped before any cancel is sent, so the
        // original stays in the status bar.
        when (notificationWrapper.category) {
            "progress", "social", "status", "sys", "service" -> {
                Timber.d("Category is ignored")
                return
            }
        }

        val notificationInfo = findNotificationInfo(notificationWrapper.hashKey)
        // Like the package check, a disabled hash key is ignored for this app's own notifications
        // and for the "q_alert_test" tag.
        if (sbn.packageName != getApplication<Application>().packageName && "q_alert_test" != sbn.tag
                && notificationInfo != null && notificationInfo.disabled) {
            Timber.d("Notification info is disabled")
            return
        }

        // A group summary is never stored, but when originals are hidden it is still cancelled.
        if ((sbn.notification.flags and Notification.FLAG_GROUP_SUMMARY) != 0) {
            Timber.d("Group summary: " + sbn.id)
            if (getConfig().removeDefaultNotification) {
                sendNotificationCancel(notificationWrapper)
            }
            return
        }

        // notifications posted by this app itself
        if (getApplication<Application>().packageName == notificationWrapper.packageName && "q_alert" == notificationWrapper.tag) return

        // Ongoing notifications are neither cancelled nor stored.
        if (notificationWrapper.isOngoing) {
            Timber.d("Notification is onGoing")
            return
        }

        if (!NotificationUtils.passesFilter(notificationWrapper, getConfig().notificationFilterEnabled)) {
            Timber.d("Notification is filtered")
            return
        }

        // Ignored notifications are never stored. The original is cancelled only when originals
        // are hidden.
        if (notificationWrapper.isInteractive) {
            if (getConfig().removeDefaultNotification) {
                sendNotificationCancel(notificationWrapper)
            }
            Timber.d("Notification is ignored")
            return
        }

        // The cancel is sent before the duplicate check, so when originals are hidden, a repost of
        // a notification that was already stored is still cancelled.
        if (getConfig().removeDefaultNotification) {
            sendNotificationCancel(notificationWrapper)
        }

        if (hasNotification(notificationWrapper)) {
            Timber.d("Notification is existed")
            return
        }

        // The old cache entry is read before the new one is written. A null old entry means this
        // hash key is new, and that becomes the force flag below.
        val previous = getNotificationCache()[notificationWrapper.hashKey]
        getNotificationCache()[notificationWrapper.hashKey] = notificationWrapper
        try {
            // The cache entry stays in place even if the insert returns false or throws, and the
            // follow-up requests are sent only when the insert returns true.
            if (addNotification(notificationWrapper)) {
                updateNotificationStatus(notificationWrapper.hashKey, false)
                // The current key moves to the new notification only while the bubble is collapsed
                // or hidden. Otherwise the notification the user has open stays current.
                if (bubbleState.value == BubbleState.COLLAPSE || bubbleState.value == BubbleState.HIDE) {
                    setCurrentNotificationKey(notificationWrapper.hashKey, previous == null)
                }
                if (getConfig().removeDefaultNotification) {
                    // A ringtone alert is requested only when originals are hidden. Otherwise the
                    // original notification is left to make its own sound.
                    sendRingtoneRequest(notificationWrapper)
                }
                sendTtsRequest(notificationWrapper)
                sendTrackerRequest(notificationWrapper)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs after every path that reaches the cache write, including a failed insert, but
            // not after the earlier returns.
            checkThemeMode()
        }
    }

    /**
     * Finds the stored record in a fixed order: by hash key, then by title, then (for
     * non-summaries) by package, channel and notification id. A found record is marked dismissed
     * and closed, and the current key is cleared if it pointed at that record.
     */
    private fun handleNotificationRemoved(notification: StatusBarNotification?) {
        Timber.d("onSubscribe removed: " + Thread.currentThread() + " " + notification)
        if (null == notification) return

        if (!getConfig().bubbleNotificationEnabled) return

        val wrapper = NotificationWrapperFactory.createWrapper(notification)
        Timber.d("notification: %s", wrapper)
        val hashKey = wrapper.hashKey
        var dbNotification: DbNotification? = findByHashKey(hashKey)
        if (null == dbNotification && !TextUtils.isEmpty(wrapper.title))
            dbNotification = findByTitle(wrapper.packageName, wrapper.title.toString())

        // When a group summary is removed and no record matched it, the whole package is marked
        // closed. The current key is cleared first, but only when its entry belongs to that
        // package.
        if (null == dbNotification && (notification.notification.flags and Notification.FLAG_GROUP_SUMMARY) != 0) {
            val hashKey = currentHashKey.value
            if (!TextUtils.isEmpty(hashKey)) {
                val entry = findByPackageAndHashKey(wrapper.packageName, hashKey!!)
                if (null != entry && entry.hashKey == currentHashKey.value) {
                    setCurrentNotificationKey("", false)
                }
            }
            closeNotificationForPackage(wrapper.packageName)
            return
        }

        if (null == dbNotification && !TextUtils.isEmpty(wrapper.channelId))
            dbNotification = findDbNotification(wrapper.packageName, wrapper.channelId, wrapper.notificationId)

        if (null != dbNotification) {
            if (dbNotification.hashKey == currentHashKey.value) {
                setCurrentNotificationKey("", false)
            }
            updateNotificationStatus(dbNotification.hashKey, true)
            updateCloseNotification(dbNotification.hashKey)
        }
    }

    /**
     * The repository decides what counts as recently posted. A true result stops
     * handleNotificationPosted before it writes to the cache or inserts.
     */
    private fun hasNotification(wrapper: NotificationWrapper): Boolean {
        return repository.isRecentlyPosted(wrapper)
    }

    private fun checkThemeMode() {
        // Math.abs also lets the check run when the clock has moved backwards. The timestamp is
        // updated before the launch, so calls within the next 15 minutes skip the check even while
        // this one is still running.
        if (Math.abs(System.currentTimeMillis() - lastThemeCheck) > 900000) { // 15 minutes
            lastThemeCheck = System.currentTimeMillis()
            
            viewModelScope.launch(Dispatchers.Default) {
                if (repository.getConfig().themeMode == 3) { // autoMode
                    val application = getApplication<Application>()
                    val isLightTime = NightModeHelper.isLightModeTime(application)
                    val shouldBeLight = repository.getConfig().themeModeAutoValue == 1
                    
                    // The auto value is written only when it disagrees with the
                    // current time of day. 1 is written for light time, 2 otherwise.
                    if (shouldBeLight != isLightTime) {
                        val newMode = if (isLightTime) 1 else 2
                        PreferenceStore.setThemeModeAutoValue(application, newMode)
                    }
                }
            }
        }
    }

    private fun closeNotificationForPackage(packageName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.markPackageClosed(packageName)
        }
    }

    /**
     * Sets premium from the repository's pro status on the Config that getConfig returns, then
     * returns that same object.
     */
    private fun settings(): Config {
        val settings = getConfig()
        settings.premium = repository.isProUser()
        return settings
    }

    fun getConfig(): Config {
        return repository.getConfig()
    }

    /**
     * The lock covers only fetching the map reference. Reads and writes on the returned
     * ConcurrentHashMap happen outside it and rely on the map's own thread safety.
     */
    @Synchronized
    fun getNotificationCache(): ConcurrentHashMap<String, NotificationWrapper> {
        return repository.notificationCache
    }

    /**
     * markAsRead is launched, not awaited, so the insert result can come back before the cached
     * wrapper has been marked read.
     */
    suspend fun addNotification(notificationWrapper: NotificationWrapper): Boolean {
        Timber.d("addNotification, notification= $notificationWrapper")
        // The insert runs on IO and the caller suspends on await, which hands back the insert's
        // result or rethrows its failure. Auto-read needs the autoRead setting and both
        // repository checks.
        val result = viewModelScope.async(Dispatchers.IO) {
            val inserted = repository.insertNotification(notificationWrapper)
            if (getConfig().markAsReadWhenOpenWindow && repository.canMarkAsRead(notificationWrapper) && repository.isAutoReadAllowed()) {
                markAsRead(notificationWrapper.hashKey)
            }
            inserted
        }.await()
        Timber.d("addNotification, result= $result")
        return result
    }

    /**
     * Each sender launches a separate coroutine. For the unlimited channels the send does not
     * suspend, while ringtone sends wait for the alert loop.
     */
    private fun sendNotificationCancel(notificationWrapper: NotificationWrapper) {
        viewModelScope.launch {
            cancelChannel.send(notificationWrapper)
        }
    }

    private fun sendRingtoneRequest(notificationWrapper: NotificationWrapper) {
        viewModelScope.launch {
            ringtoneChannel.send(notificationWrapper)
        }
    }

    private fun sendTrackerRequest(notificationWrapper: NotificationWrapper) {
        viewModelScope.launch {
            trackerChannel.send(notificationWrapper)
        }
    }

    private fun sendTtsRequest(notificationWrapper: NotificationWrapper) {
        viewModelScope.launch {
            ttsChannel.send(notificationWrapper)
        }
    }

    /**
     * The argument is not used: the premium flag is re-read through settings(), and the updated
     * config is then saved.
     */
    fun notifyPremiumChanged(premiumStatus: PremiumStatus?) {
        viewModelScope.launch {
            repository.setConfig(settings())
        }
    }

    /**
     * The send count is read before it is incremented, so the replies sent at counts 50, 100, 150
     * and so on carry the store line, and the first reply at count 0 does not.
     */
    fun reply(notification: WrapperInfo, text: String) {
        var success = false
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                val sendCount = PreferenceStore.getSendCount(getApplication())
                PreferenceStore.incrementSendCount(getApplication())
                // Every 50th reply carries a store link
                val adTagText = if (settings.isReplyEnabled() && !checkFloatingEnabled && sendCount % 50 == 0 && sendCount / 50 >= 1) {
                    "$text\nSend via https://play.google.com/store/apps/details?id=com.rendara.bubblenotificationq"
                } else {
                    text
                }
                success = notification.sendReply(getApplication(), adTagText)
                Timber.d("reply: $success")
                if (success) {
                    // A record is stored only when sendReply returned true. It is marked as a
                    // self message with status 2.
                    notification.asDatabaseModel().let { db ->
                        db.text = adTagText
                        db.message = adTagText
                        db.selfMessage = true
                        db.postTime = System.currentTimeMillis()
                        db.timestamp = System.currentTimeMillis()
                        db.sender = notification.getSender()
                        db.status = 2
                        repository.updateNotification(db)
                    }
                }
                // A result is posted whether the reply succeeded or not, so observers always get
                // "success" or "failed".
                showReplyResult(if (success) "success" else "failed")
            }
        }
    }

    /**
     * Because postValue is asynchronous, a setReplyResult call made right after this one can be
     * overwritten when the posted value arrives.
     */
    fun showReplyResult(result: String) {
        // Called off the main thread; the value reaches observers on it.
        replyResult.postValue(result)
    }

    /**
     * This is the entry point for posted events. The event is queued and later handled by the IO
     * loop in init.
     */
    fun sendNotificationPosted(sbn: StatusBarNotification) {
        viewModelScope.launch {
            postedChannel.send(sbn)
        }
    }

    fun sendNotificationRemoved(sbn: StatusBarNotification) {
        viewModelScope.launch {
            removedChannel.send(sbn)
        }
    }

    @Synchronized
    fun setBubbleState(bubbleState: BubbleState) {
        repository.setBubbleState(bubbleState);
    }
 
    /**
     * A non-forced call compares against the LiveData value, which may not yet show an update
     * posted earlier, and it skips the write when the keys are equal. A forced call always writes.
     */
    fun setCurrentNotificationKey(hashKey: String, force: Boolean = false) {
        viewModelScope.launch {
            if (force) {
                repository.setCurrentHashKey(hashKey)
                return@launch
            }
            val currentKey = currentHashKey.value
            if (currentKey != hashKey) {
                repository.setCurrentHashKey(hashKey)
            }
        }
    }

    /**
     * setValue has to run on the main thread. An equal value is skipped, so observers do not see
     * the same result twice.
     */
    fun setReplyResult(result: String) {
        Timber.d("setReplyResult: $result")
        if (replyResult.value == result) return
        replyResult.setValue(result)
    }

    fun cancelNotification(context: Context, tag: String, id: Int) {
        viewModelScope.launch {
            NotificationHelper.cancelNotification(context, tag, id)
        }
    }

    fun unreadCountNotification(context: Context, unreadCount: Int) {
        viewModelScope.launch(Dispatchers.Default) {
            UnreadCountNotificationCoroutine(context, unreadCount).invokeSuspend()
        }
    }

    fun updateCloseNotification(hashKey: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.markNotificationClosed(hashKey)
        }
    }

    fun clearCache() {
        repository.clearCache()
    }

    fun updateClosedAllNotifications() {
        viewModelScope.launch(Dispatchers.IO) {
            repository.markAllNotificationsClosed()
        }
    }

    /**
     * The next notification becomes current, or the previous one when the closed item is last. For
     * example, in a list of 4, closing index 1 selects index 2, closing index 3 selects index 2,
     * and closing index 0 selects index 1. A key that is not in the list, or a list with fewer
     * than 2 items, clears the current key.
     */
    fun closeCurrentNotification(hashKey: String) {
        viewModelScope.launch {
            val list = notificationSummaries.value
            if (null == list || list.size < 2)
            {
                repository.setCurrentHashKey("")
                return@launch
            }

            var idx: Int = -1

            for ((index, notification) in list.withIndex()) {
                if (notification.hashKey == hashKey) {
                    idx = index
                    break
                }
            }

            var newIdx: Int = idx + 1
            if (idx == -1) {
                newIdx = -1
            } else if (idx == 0) {
                newIdx = 1
            } else if (idx == list.size - 1) {
                newIdx = list.size - 2
            }

            if (newIdx != -1 && newIdx < list.size) {
                repository.setCurrentHashKey(list[newIdx].hashKey)
            } else {
                repository.setCurrentHashKey("")
            }
        }
    }

    fun updateNotificationStatus(hashKey: String, dismissed: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.setHashKeyState(hashKey, dismissed)
        }
    }

    fun updateReadNotification(hashKey: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.updateNotification(hashKey)
        }
    }

    fun deleteHistory(id: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteNotification(id)
        }
    }

    /**
     * Returns true as soon as the deletion is launched, before it has run.
     */
    fun deleteNotification(keep: Long): Boolean {
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteOlderThan(keep)
        }
        return true
    }

    /**
     * Returns false for null or empty text and leaves the clipboard unchanged.
     */
    fun copyToClipboard(text: String?): Boolean {
        if (TextUtils.isEmpty(text)) return false

        val clipboardManger = getApplication<Application>().applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData: ClipData = ClipData.newPlainText("text", text)
        clipboardManger.setPrimaryClip(clipData)
        return true
    }
 
    @Suppress("SameParameterValue", "UNUSED")
    fun dismissNotifications(inputList: List<NotificationSummary>?, notificationService: NotificationListenerService) {
        viewModelScope.launch(Dispatchers.Default) {
            NotificationHelper.dismissNotifications(inputList, notificationService)
        }
    }

    // LiveData getters
    fun getNotificationSummariesLiveData(): LiveData<List<NotificationSummary>> {
        return this.notificationSummaries
    }

    fun getBubbleStateLiveData(): LiveData<BubbleState> {
        return this.bubbleState
    }

    fun getPremiumStatusLiveData(): LiveData<PremiumStatus> {
        return this.premiumLiveData
    }

    fun getSelectedNotificationLiveData(): LiveData<DbNotification> {
        return this.selectedNotification
    }

    fun getReplyResultLiveData(): MutableLiveData<String> {
        return this.replyResult
    }

    fun getUnreadCountLiveData(): LiveData<Int> {
        return this.unreadCount
    }

    fun getFilteredNotificationsLiveData(): LiveData<List<DbNotification>> {
        return this.filteredNotifications
    }

    fun getCurrentHashKeyLiveData(): LiveData<String> {
        return this.currentHashKey
    }

    fun getConfigState(): LiveData<Config> {
        return this.configLiveData
    }

    fun getCancelChannel(): Channel<NotificationWrapper> {
        return this.cancelChannel
    }

    fun getTrackerChannel(): Channel<NotificationWrapper> {
        return this.trackerChannel
    }

    fun getTtsChannel(): Channel<NotificationWrapper> {
        return this.ttsChannel
    }

    /**
     * Only wrappers still in the cache can be marked. A missing key does nothing, and exceptions
     * from markAsRead are swallowed.
     */
    fun markAsRead(hashKey: String) {
        viewModelScope.launch {
            try {
                getNotificationCache()[hashKey]?.markAsRead()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Summaries with an empty hash key are skipped. A failure on one entry does not stop the rest.
     */
    fun markAsRead(notifications: List<NotificationSummary>?) {
        viewModelScope.launch {
            notifications?.forEach { notification ->
                if (!TextUtils.isEmpty(notification.hashKey)) {
                    try {
                        getNotificationCache()[notification.hashKey]?.markAsRead()
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }

    /**
     * Moves to the next index. If the current key is not in the list, indexOfFirst gives -1, so
     * index 0 becomes current. On the last item nothing changes; for example, with 3 items and
     * index 2 current, 3 > 2 and it returns.
     */
    fun moveToLeft() {
        viewModelScope.launch {
            val list = notificationSummaries.value ?: return@launch
            if (list.size < 2) return@launch

            val currentHashKey = currentHashKey.value
            val idx = list.indexOfFirst { it.hashKey == currentHashKey }
            if (idx + 1 > list.size - 1) return@launch

            repository.setCurrentHashKey(list[idx + 1].hashKey)
        }
    }

    /**
     * Moves to the previous index. On index 0, or when the current key is not found (index -1),
     * the target is negative and nothing changes.
     */
    fun moveToRight() {
        viewModelScope.launch {
            val list = notificationSummaries.value ?: return@launch
            if (list.size < 2) return@launch

            val currentHashKey = currentHashKey.value
            val idx = list.indexOfFirst { it.hashKey == currentHashKey }
            if (idx - 1 < 0) return@launch

            repository.setCurrentHashKey(list[idx - 1].hashKey)
        }
    }

    /**
     * Settings are reset before super.onCleared(). Cancelling viewModelScope then stops the
     * channel loops started in init, and queued events that were never handled are dropped.
     */
    override fun onCleared() {
        repository.resetSettings()

        // viewModelScope will be auto-cancelled
        super.onCleared()
    }
}
