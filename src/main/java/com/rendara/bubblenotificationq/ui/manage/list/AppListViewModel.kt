/*
 * Holds the state for the app list screen: the installed packages stored in the notification
 * database and the filter applied to them. On creation it sets a default filter and, on an IO
 * coroutine, scans the package manager for launcher apps, turning each into a PackageInfo row
 * handed to insertAllIgnore. packageList follows searchState and switches among four DAO
 * observations. Starting a search widens the filter to system apps and runs a scan of every
 * installed application. loadingState brackets each scan, and the enable and disable actions write
 * to the DAO on IO coroutines.
 */
package com.rendara.bubblenotificationq.ui.manage.list

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.database.entity.PackageInfo
import com.rendara.bubblenotificationq.notification.ApplicationInfoWrapper
import com.rendara.bubblenotificationq.util.NotificationUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppListViewModel(application: Application) : AndroidViewModel(application) {
    private class DatabaseInitializer(private val application: Application) {

        fun createDatabase(): NotificationDatabase {
            return NotificationDatabase.getInstance(application.applicationContext)
        }
    }

    /**
     * The database is opened on first access, which may be the init scan or the first observation
     * of packageList.
     */
    private val databaseLazy = lazy { DatabaseInitializer(application).createDatabase() }
    private val database: NotificationDatabase by databaseLazy

    val searchState = MutableLiveData<AppFilter>()

    /**
     * Each new AppFilter drops the old observation and picks a DAO query. TextUtils.isEmpty is
     * true for null as well as for an empty string, so the search branch only runs with a non-null
     * query.
     */
    val packageList: LiveData<List<PackageInfo>> = searchState.switchMap { appFilter ->
        if (TextUtils.isEmpty(appFilter.query)) {
            if (appFilter.isShowSystem) database.getNotificationInfoDao().observeAll()
            else database.getNotificationInfoDao().observeNonSystem()
        } else {
            if (appFilter.isShowSystem) database.getNotificationInfoDao().observeSearch(appFilter.query!!)
            else database.getNotificationInfoDao().observeSearchNonSystem(appFilter.query!!)
        }
    }

    val loadingState = MutableLiveData<Boolean>()

    /**
     * The default filter is set before the scan starts, so packageList has a filter to observe
     * from the start.
     */
    init {
        searchState.value = AppFilter()
        loadAppList()
    }

    private fun loadAllApps() {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is used because this runs on an IO thread rather than the main thread.
            loadingState.postValue(true)
            queryPackages(true)
            loadingState.postValue(false)
        }
    }

    private fun loadAppList() {
        viewModelScope.launch(Dispatchers.IO) {
            loadingState.postValue(true)
            queryPackages(false)
            loadingState.postValue(false)
        }
    }

    /**
     * Runs on the IO dispatcher. When queryAll is true it takes every installed application;
     * otherwise it takes only packages that have a launcher activity. A package that throws
     * NameNotFoundException is skipped and the scan continues.
     */
    private fun queryPackages(queryAll: Boolean) {
        val packageList = ArrayList<ApplicationInfoWrapper>()
        val pm = getApplication<Application>().applicationContext.packageManager
        if (queryAll) {
            val applicationInfos = pm.getInstalledApplications(0)
            for (info in applicationInfos) {
                try {
                    info.name = NotificationUtils.getAppLabel(getApplication<Application>().applicationContext, info.packageName)
                    val wrapper = ApplicationInfoWrapper(info)
                    wrapper.setIcon(info.loadIcon(pm))
                    packageList.add(wrapper)
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }
            }
        } else {
            val mainIntent = Intent(Intent.ACTION_MAIN)
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            val resolveInfoList = pm.queryIntentActivities(mainIntent, 0)
            // One package can have several launcher activities, so the set makes sure each package
            // is added once.
            val mPackageSet = HashSet<String?>()
            for (resolveInfo in resolveInfoList) {
                if (!mPackageSet.contains(resolveInfo.activityInfo.packageName)) {
                    val packageName = resolveInfo.activityInfo.packageName
                    mPackageSet.add(packageName)
                    try {
                        val info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
                        info.name = NotificationUtils.getAppLabel(getApplication<Application>().applicationContext, packageName)

                        val wrapper = ApplicationInfoWrapper(info)
                        wrapper.setIcon(info.loadIcon(pm))
                        packageList.add(wrapper)
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
        }

        // Only the package name, label and system flag go into the stored row; the icon loaded
        // into the wrapper is not stored.
        val convertList = packageList.map {
            PackageInfo(
                packageName = it.getPackageName(),
                name = it.getName(),
                isSystem = it.isSystemApp()
            )
        }
        database.getNotificationInfoDao().insertAllIgnore(convertList)
    }

    private fun setPackagesDisabled(disabled: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            database.getNotificationInfoDao().updateAllDisabled(disabled)
        }
    }

    fun disableAll() {
        setPackagesDisabled(true)
    }

    fun enableAll() {
        setPackagesDisabled(false)
    }

    /*
     * Search
     */
    fun setSearchQuery(query: String) {
        // The filter is replaced only when the query changes, so an unchanged query does not
        // restart the switchMap. The system flag is kept, and it becomes false when there is no
        // filter yet.
        if (searchState.value?.query != query) {
            searchState.value = AppFilter(query, searchState.value?.isShowSystem == true)
        }
    }



    /**
     * Does nothing if system apps are already shown. Otherwise the query is kept and the system
     * flag is set, so ("mail", false) becomes ("mail", true), and a full scan then adds rows for
     * system apps.
     */
    fun startSearch() {
        val appFilter = searchState.value
        if (appFilter == null || appFilter.isShowSystem) return
        searchState.value = AppFilter(searchState.value?.query ?: "", true)
        loadAllApps()
    }

    /**
     * Switches back to non-system results without a rescan. Rows added by the full scan stay in
     * the database.
     */
    fun stopSearch() {
        val appFilter = searchState.value
        if (appFilter == null || !appFilter.isShowSystem) return
        searchState.value = AppFilter(searchState.value?.query ?: "", false)
    }

    /*
     * Package enable
     */
    fun togglePackageEnable(packageInfo: PackageInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            // Flips the flag on the object that was passed in, then writes that object back
            // through the DAO.
            packageInfo.disabled = !packageInfo.disabled
            database.getNotificationInfoDao().update(packageInfo)
        }
    }

}
