/*
 * Exposes premium status from the billing database and the service state read from PreferenceStore
 * as LiveData for SettingsFragment. serviceState is loaded once in init and reloaded whenever the
 * "service_state" key changes in the default shared preferences. The listener is registered in
 * init and removed in onCleared, so it lasts as long as the view model does.
 */
package com.rendara.bubblenotificationq.ui.settings

import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import com.rendara.bubblenotificationq.util.PreferenceStore
import com.rendara.payment.data.local.LocalBillingDb
import com.rendara.payment.data.local.entity.PremiumStatus

internal class SettingsViewModel(application: Application)
    : AndroidViewModel(application), SharedPreferences.OnSharedPreferenceChangeListener {

    private val billingDb: LocalBillingDb by lazy {
        LocalBillingDb.getInstance(application.applicationContext)
    }

    val purchaseState: LiveData<PremiumStatus> = billingDb.premiumStatusDao().getPremiumStatus()
    /**
     * -1 is only an initial value; init replaces it right away with the stored state.
     */
    val serviceState: MutableLiveData<Int> = MutableLiveData(-1)

    init {
        serviceState.value = PreferenceStore.getServiceState(application.applicationContext)
        PreferenceManager.getDefaultSharedPreferences(application.applicationContext)
            .registerOnSharedPreferenceChangeListener(this)
    }

    override fun onCleared() {
        PreferenceManager.getDefaultSharedPreferences(getApplication())
            .unregisterOnSharedPreferenceChangeListener(this)
        super.onCleared()
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        if (key == "service_state") {
            serviceState.value = PreferenceStore.getServiceState(getApplication())
        }
    }
}
