/*
 * Exposes per-package notification history from NotificationDatabase and deletes it either by
 * package or entirely. Deletions run in viewModelScope, so they are cancelled together with the
 * view model.
 */
package com.rendara.bubblenotificationq.ui.history

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.database.entity.NotificationPackage
import kotlinx.coroutines.launch

class HistoryViewModel(application: Application) : AndroidViewModel(application) {

    private val database: NotificationDatabase by lazy {
        NotificationDatabase.getInstance(application.applicationContext)
    }

    /**
     * Read at construction, which forces the lazy database to open. Later data changes arrive
     * through this LiveData.
     */
    val notifications: LiveData<List<NotificationPackage>> = database.getChannelDao().getPackageCounts()

    fun delete(packageName: String) {
        viewModelScope.launch {
            database.getChannelDao().deleteByPackage(packageName)
        }
    }

    fun deleteAll() {
        viewModelScope.launch {
            database.getChannelDao().deleteAll()
        }
    }
}
