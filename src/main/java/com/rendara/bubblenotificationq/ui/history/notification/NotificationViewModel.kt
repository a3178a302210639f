/*
 * Turns a search text and a filter key into a LiveData of paged notifications, rebuilding the
 * query whenever either input changes. It also copies message text to the clipboard and deletes
 * notifications by id. The database is opened lazily on first use.
 */
package com.rendara.bubblenotificationq.ui.history.notification

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import androidx.paging.toLiveData
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.util.CombinedLiveData
import com.rendara.bubblenotificationq.util.FtsQueryBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NotificationViewModel(application: Application): AndroidViewModel(application) {

    private val db = lazy { NotificationDatabase.getInstance(application.applicationContext) }
    private fun requireDatabase(): NotificationDatabase = db.value

    private val searchQuery = MutableLiveData<String>()
    private val filterQuery = MutableLiveData<String>()
    private val queriesTrigger = CombinedLiveData(searchQuery, filterQuery)

    /**
     * The pair is read with first as the filter key and second as the search text.
     */
    val notifications =
        queriesTrigger.switchMap { pair ->
            val filter = pair.first
            // No filter set -> query with an empty filter
            val result =
                if (filter != null) {
                    // No query text -> all notifications for the filter
                    if (pair.second.isNullOrBlank()) {
                        requireDatabase().getChannelDao().pageByHashKey(filter)
                    } else {
                        // Query text given -> full-text search within the filter
                        requireDatabase().getNotificationPagingDao().searchNotifications(
                                filter,
                                FtsQueryBuilder.buildDefaultQuery(pair.second!!.trim()))
                    }
                } else {
                    // Any search text is ignored when no filter has been set.
                    requireDatabase().getChannelDao().pageByHashKey("")
                }

            // Each new query replaces the previous paged list and loads 50 rows per page.
            result.toLiveData(pageSize = 50)
        }

    fun copyToClipboard(msg: String?): Boolean {
        // Null or empty text leaves the clipboard untouched and returns false; otherwise the text
        // is copied under the label "text".
        if (TextUtils.isEmpty(msg)) { return false }
        val service = getApplication<Application>().applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("text", msg)
        service.setPrimaryClip(clipData)
        return true
    }

    fun deleteNotification(id: Long): Boolean {
        // The delete runs on the IO dispatcher and this method returns true at once, so the result
        // does not show that the row was actually removed.
        viewModelScope.launch(Dispatchers.IO) { requireDatabase().getChannelDao().deleteById(id) }
        return true
    }

    fun setSearchQuery(key: String) {
        // Setting the same text again is ignored, so repeated input does not trigger a new paged
        // query.
        if (searchQuery.value == key) { return }
        searchQuery.value = key
    }

    fun setFilterQuery(value: String) {
        // As with the search text, an unchanged filter value does not rebuild the list.
        if (filterQuery.value == value) { return }
        filterQuery.value = value
    }

}
