/*
 * Backs a screen showing one app's notification settings. selectPackage sets packageName, and
 * packageInfo, channels and channelItems each re-query the database through switchMap whenever
 * that name changes. highPriority and ringtoneTitle derive display values from packageInfo. Most
 * write methods run on Dispatchers.IO and read packageName.value and packageInfo.value, so they do
 * nothing until a package is selected; where no PackageInfo row exists yet, they build one before
 * inserting. showPremiumDialog and showUpgradeDialog are flags for the UI, set by requestUpgrade
 * and cleared by the dismiss methods.
 */
package com.rendara.bubblenotificationq.ui.manage.info

import android.app.Application
import android.app.Notification
import android.media.RingtoneManager
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.database.entity.Channel
import com.rendara.bubblenotificationq.database.entity.PackageInfo
import com.rendara.bubblenotificationq.notification.isSystemApp
import com.rendara.bubblenotificationq.util.ChannelSettingsLauncher
import com.rendara.bubblenotificationq.util.NotificationUtils
import com.rendara.payment.data.local.LocalBillingDb
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppInfoViewModel(application: Application) : AndroidViewModel(application) {
    private val database by lazy { NotificationDatabase.getInstance(application.applicationContext) }
    private val billing by lazy { LocalBillingDb.getInstance(application.applicationContext) }

    /**
     * requestUpgrade reads this value directly, so it stays null until something observes this
     * LiveData and a status has loaded.
     */
    val premiumStatus = billing.premiumStatusDao().getPremiumStatus()
    val packageName = MutableLiveData<String>()

    /**
     * Like any switchMap result, this only holds a value while it is observed, and the write
     * methods below depend on that value.
     */
    val packageInfo = packageName.switchMap { pkg ->
        database.getNotificationInfoDao().observeByPackageName(pkg)
    }

    val channels = packageName.switchMap { pkg ->
        database.getPackageInfoDao().observeWrappers(pkg)
    }

    val channelItems = packageName.switchMap {
        database.getNotificationIconDao().observeChannels(it)
    }

    // True only for an enabled package whose mode is the highest priority
    val highPriority = packageInfo.map {
        // A missing row gives a null mode, so the result is false; a row with disabled = false and
        // mode = PRIORITY_MAX gives true.
        it?.disabled != true
                && it?.mode == Notification.PRIORITY_MAX
    }
    val ringtoneTitle = packageInfo.map {
        if (it?.ringtone == null) {
            application.applicationContext.getString(R.string.manage_app_notification_ringtone_none)
        } else {
            // getRingtone returns null when the stored URI cannot be resolved, and that case falls
            // back to the same "none" text as a missing ringtone.
            RingtoneManager.getRingtone(
                application.applicationContext,
                Uri.parse(it.ringtone)
            )?.getTitle(application.applicationContext)
                ?: application.applicationContext.getString(R.string.manage_app_notification_ringtone_none)
        }
    }

    val showPremiumDialog = MutableLiveData<Boolean>()
    val showUpgradeDialog = MutableLiveData<Boolean>()

    // Adds every stored channel of the package to the channel list
    private fun loadChannel(packageName: String) {
        if (TextUtils.isEmpty(packageName)) {
            return
        }
        // The DAO query and the inserts must run off the main thread, so they run on the IO
        // dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            for (channel in database.getChannelDao().getChannelsForPackage(packageName)) {
                if (TextUtils.isEmpty(channel.channelId)) {
                    continue
                }
                // This smart-casts channelId to non-null after the emptiness check above.
                val channelId = channel.channelId ?: continue
                if (TextUtils.isEmpty(channel.packageName)) {
                    continue
                }
                // Each inserted row becomes visible through channelItems, which observes the same
                // icon DAO for this package.
                database.getNotificationIconDao().insert(
                    Channel(
                        packageName = channel.packageName,
                        channel = channelId
                    )
                )
            }
        }
    }

    fun openAppSettings(packageName: String?) {
        // Without a package name there is nothing to open, so the call does nothing.
        packageName ?: return
        NotificationUtils.openNotificationSettings(
            null,
            getApplication(),
            packageName
        )
    }

    fun previewRingtone(packageInfo: PackageInfo?) {
        val pkg = packageInfo?.packageName
        pkg?.let {
            // Opens the channel settings through ChannelSettingsLauncher for the given package,
            // and does nothing when the info or its name is null.
            ChannelSettingsLauncher.launch(getApplication(), pkg)
        }
    }

    fun onRingtonePicked(result: Uri?) {
        viewModelScope.launch(Dispatchers.IO) {
            // Returns early when no package is selected, so a pick made before selectPackage is
            // dropped.
            val pkg = packageName.value ?: return@launch
            val info = packageInfo.value

            // A null result is stored as a null ringtone, which ringtoneTitle then shows as
            // "none".
            if(info == null) {
                database.getNotificationInfoDao().insert(
                    PackageInfo(
                        packageName = pkg,
                        ringtone = result?.toString()
                    )
                )
            } else {
                database.getNotificationInfoDao().updateRingtone(pkg, result?.toString())
            }
        }
    }

    fun requestUpgrade() {
        val status = premiumStatus.value
        // A null status counts as not premium, so the upgrade dialog is shown.
        if(status != null && status.isPremium) {
            showPremiumDialog.value = true
        } else {
            showUpgradeDialog.value = true
        }
    }

    fun dismissPremiumDialog() {
        showPremiumDialog.value = false
    }

    fun selectPackage(packageName: String) {
        // Re-selecting the same package would restart every switchMap query and insert the
        // channels again, so that case is skipped.
        if (this@AppInfoViewModel.packageName.value != packageName) {
            this@AppInfoViewModel.packageName.value = packageName
            loadChannel(packageName)
        }
    }

    fun setChannelImportance(importance: Int) {
        // Returns early when the importance is unchanged. With no row, mode is null, so any
        // importance goes on to create one.
        if(packageInfo.value?.mode == importance) {
            return
        }
        val pkg = packageName.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            // If no row exists, a new enabled row is built, and its name and system flag are
            // filled in from the app info when it can be found.
            val info = packageInfo.value ?:
                PackageInfo(packageName = pkg,
                disabled = false)
                    .also {
                        NotificationUtils.getApplicationInfo2(
                            getApplication<Application>().applicationContext, pkg
                        )?.let { appInfo ->
                            it.name = appInfo.name ?: ""
                            it.isSystem = appInfo.isSystemApp()
                        }
                    }
            // This sets the mode on the object held by packageInfo.value, or on the new row,
            // before writing it back.
            info.mode = importance
            database.getNotificationInfoDao().insert(info)
        }
    }

    fun dismissUpgradeDialog() {
        showUpgradeDialog.value = false
    }

    fun toggleChannel(channel: Channel) {
        viewModelScope.launch(Dispatchers.IO) {
            // Flips the flag on the caller's Channel instance itself, then writes that instance.
            channel.disabled = !channel.disabled
            database.getNotificationIconDao().update(channel)
        }
    }

    fun togglePackageEnabled() {
        val pkg = packageName.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val info = packageInfo.value ?:
                PackageInfo(packageName = pkg,
                    disabled = false)
                        .also {
                            NotificationUtils.getApplicationInfo2(
                                getApplication<Application>().applicationContext, pkg
                            )?.let { appInfo ->
                                it.name = appInfo.name
                                it.isSystem = appInfo.isSystemApp()
                            }
                        }
            // A freshly built row starts with disabled = false, so the first toggle on an unknown
            // app stores it as disabled.
            info.disabled = !info.disabled
            database.getNotificationInfoDao().insert(info)
        }
    }

    fun togglePackageMuted() {
        val pkg = packageName.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val info = packageInfo.value ?:
            PackageInfo(packageName = pkg,
                disabled = false)
                    .also {
                        NotificationUtils.getApplicationInfo2(
                            getApplication<Application>().applicationContext, pkg
                        )?.let { appInfo ->
                            it.name = appInfo.name
                            it.isSystem = appInfo.isSystemApp()
                        }
                    }
            // Flips whatever overrideDefault the row currently holds, or the value the new
            // PackageInfo was built with.
            info.overrideDefault = !info.overrideDefault
            database.getNotificationInfoDao().insert(info)
        }
    }
}
