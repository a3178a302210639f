/*
 * Backs a screen that shows and edits one app's stored notification settings, selected by a hash
 * key. Setting hashKey drives switchMap queries for the stored NotificationInfo and its Channel,
 * and the ringtone title and high-priority flag are derived from that info. Edit methods read the
 * current LiveData values, build a default NotificationInfo when none is stored, and write through
 * the DAOs on the IO dispatcher. Edits with no hash key set do nothing, so setHashKey (and
 * setPackageName) must be called first. The paywall and upsell flags are raised by requestPaywall
 * and cleared by their dismiss methods.
 */
package com.rendara.bubblenotificationq.ui.manage.noti

import android.app.Application
import android.media.RingtoneManager
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.database.entity.Channel
import com.rendara.bubblenotificationq.database.entity.NotificationInfo
import com.rendara.bubblenotificationq.util.ChannelSettingsLauncher
import com.rendara.bubblenotificationq.util.NotificationUtils
import com.rendara.payment.data.local.LocalBillingDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotiInfoViewModel(application: Application) : AndroidViewModel(application) {

    private val database by lazy {
        NotificationDatabase.getInstance(application.applicationContext)
    }
    private val billingDb by lazy {
        LocalBillingDb.getInstance(application.applicationContext)
    }
    /**
     * requestPaywall reads only this LiveData's current value, so it is null until something has
     * loaded it.
     */
    val purchase = billingDb.localPurchaseDao().getPremiumStatus()

    val hashKey = MutableLiveData<String>()
    val packageName = MutableLiveData<String>()
    val notificationInfo = hashKey.switchMap { key ->
        database.getPackageInfoDao().observeByHashKey(key)
    }
    val channel = hashKey.switchMap { key ->
        database.getNotificationIconDao().findChannelForHashKey(key)
    }
    /**
     * A null ringtone, or a URI that RingtoneManager cannot resolve to a ringtone, both show the
     * same "none" string.
     */
    val ringtoneTitle = notificationInfo.map { info ->
        val uriString = info?.ringtone
        if (uriString == null) {
            application.applicationContext.getString(R.string.manage_app_notification_ringtone_none)
        } else {
            val uri = Uri.parse(uriString)
            RingtoneManager.getRingtone(application.applicationContext, uri)
                ?.getTitle(application.applicationContext)
                ?: application.applicationContext.getString(R.string.manage_app_notification_ringtone_none)
        }
    }
    /**
     * True only when an entry exists, is not disabled and has mode 2. For example, disabled=false
     * with mode=2 gives true, disabled=true gives false, and no entry gives false.
     */
    val highPriority = notificationInfo.map { info ->
        info?.disabled?.let { !it && info.mode == 2 } ?: false
    }

    val paywall = MutableLiveData<Boolean?>()
    val upsell = MutableLiveData<Boolean?>()

    fun openAppSettings(packageName: String?) {
        packageName?.let {
            NotificationUtils.openNotificationSettings(
                null,
                getApplication(),
                it
            )
        }
    }

    fun openChannelSettings(info: NotificationInfo?) {
        info?.packageName?.let {
            ChannelSettingsLauncher.launch(
                getApplication(),
                it
            )
        }
    }

    fun setRingtone(ringtone: Uri?) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            hashKey.value?.let {
                val info = notificationInfo.value
                // With no stored entry, a new row is inserted, using an empty package name if none
                // was set. Otherwise only the ringtone column is updated.
                if (null == info) {
                    val tmp = NotificationInfo(
                        it,
                        packageName.value ?: "",
                        ringtone = ringtone?.toString()
                    )
                    database.getPackageInfoDao().insert(tmp)
                } else {
                    database.getPackageInfoDao().updateRingtone(it, ringtone?.toString())
                }
            }
        }
    }

    fun requestPaywall() {
        // The paywall (the ringtone picker) shows only to premium users. A missing purchase, or
        // any other result, shows the upsell instead.
        if (purchase.value?.run { isPremium } == true) {
            paywall.value = true
        } else {
            upsell.value = true
        }
    }

    fun dismissPaywall() {
        paywall.value = false
    }

    fun setHashKey(hashKey: String) {
        // Skipping an equal value keeps the switchMap queries from being restarted.
        if (this.hashKey.value != hashKey) this.hashKey.value = hashKey
    }

    fun setPackageName(packageName: String) {
        if (this.packageName.value != packageName) this.packageName.value = packageName
    }

    fun setImportance(importance: Int) {
        // An unchanged mode writes nothing. With no stored entry, the left side is null, so any
        // importance goes on to create one.
        if (notificationInfo.value?.mode == importance) return
        hashKey.value?.let {
            val info = notificationInfo.value
                ?: NotificationInfo(it, packageName.value ?: "", false)
            // This changes the observed object in place and then inserts the whole entry.
            info.mode = importance
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                database.getPackageInfoDao().insert(info)
            }
        }
    }

    fun dismissUpsell() {
        upsell.value = false
    }

    fun toggleChannel(channel: Channel) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            // The flip happens on the IO thread, on the Channel object the caller passed in.
            channel.disabled = !channel.disabled
            database.getNotificationIconDao().update(channel)
        }
    }

    /**
     * With no stored entry, a fresh one is built from hashKey and packageName, then its disabled
     * flag is flipped and it is inserted.
     */
    fun toggleEnabled() {
        hashKey.value?.let {
            val info = notificationInfo.value
                ?: NotificationInfo(it, packageName.value ?: "", false)
            info.disabled = !info.disabled
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                database.getPackageInfoDao().insert(info)
            }
        }
    }

    /**
     * Works the same way as toggleEnabled, but flips overrideDefault.
     */
    fun toggleBadge() {
        hashKey.value?.let {
            val info = notificationInfo.value
                ?: NotificationInfo(it, packageName.value ?: "", false)
            info.overrideDefault = !info.overrideDefault
            viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
                database.getPackageInfoDao().insert(info)
            }
        }
    }
}
