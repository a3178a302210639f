/*
 * Exposes the remove-notification setting as LiveData. The value is read from PreferenceStore at
 * construction and refreshed whenever the default shared preferences report a change to that key.
 * The listener is registered in init and unregistered in onCleared, so its lifetime matches the
 * view model's.
 */
package com.rendara.bubblenotificationq.ui.settings.remove

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.rendara.bubblenotificationq.R
import com.rendara.bubblenotificationq.util.PreferenceStore
import timber.log.Timber

class RemoveNotificationViewModel(application: Application) :
    AndroidViewModel(application), SharedPreferences.OnSharedPreferenceChangeListener {

    private val preferences =
        PreferenceManager.getDefaultSharedPreferences(application.applicationContext)

    val removeNotificationState = MutableLiveData<Boolean>()

    init {
        // Seeding a value here means observers receive the current state as soon as they
        // subscribe, before any preference change arrives.
        removeNotificationState.setValue(
            PreferenceStore.isRemoveNotification(application.applicationContext)
        )
        preferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onCleared() {
        preferences.unregisterOnSharedPreferenceChangeListener(this)
        super.onCleared()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        Timber.d("onSharedPreferenceChanged: $key")
        // Changes to other keys are ignored, and a null key never matches, so only the
        // remove-notification key triggers a re-read.
        if (key == getApplication<Application>().getString(R.string.pref_key_remove_notification)) {
            removeNotificationState.setValue(
                PreferenceStore.isRemoveNotification(getApplication<Application>())
            )
        }
    }
}
