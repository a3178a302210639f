/*
 * Supplies one package's notification summaries to the history screen and deletes entries on the
 * IO dispatcher. notifications follows packageName through switchMap, so each new name swaps in a
 * new DAO query, and nothing is emitted until setPackageName is called.
 */
package com.rendara.bubblenotificationq.ui.history.app

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope

import com.rendara.bubblenotificationq.database.NotificationDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppHistoryViewModel(application: Application)
    : AndroidViewModel(application) {

    private val database by lazy {
        NotificationDatabase.getInstance(application.applicationContext)
    }

    private val packageName = MutableLiveData<String>()

    val notifications = packageName.switchMap { pn ->
        database.getChannelDao().getSummariesForPackage(pn)
    }

    fun deleteNotification(hashKey: String) {
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.IO) {
            database.getChannelDao().deleteByHashKey(hashKey)
        }
    }

    fun setPackageName(pn: String) {
        // Skipping an equal value stops switchMap from starting a fresh query when the screen
        // sends the same name again.
        if (packageName.value != pn)
            packageName.value = pn
    }
}
