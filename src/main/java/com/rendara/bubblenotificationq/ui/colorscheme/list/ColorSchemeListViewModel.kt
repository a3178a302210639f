/*
 * Exposes the color configs from the database as LiveData for the list screen and runs deletes and
 * the reset of the active scheme in viewModelScope.
 */
package com.rendara.bubblenotificationq.ui.colorscheme.list

import android.app.Application
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.rendara.bubblenotificationq.config.PreferenceController
import com.rendara.bubblenotificationq.database.NotificationDatabase
import com.rendara.bubblenotificationq.database.entity.ColorConfig
import kotlinx.coroutines.launch

class ColorSchemeListViewModel(application: Application) : AndroidViewModel(application) {

    val database = NotificationDatabase.getInstance(application.applicationContext)

    /**
     * Holds the item waiting on the delete dialog; the fragment sets it, and it is cleared on
     * cancel or after deleteConfig finishes.
     */
    var selectedConfig: ColorConfig? = null

    val configs = database.getColorConfigDao().observeAll().distinctUntilChanged()

    val defaultConfig = database.getColorConfigDao().observeActive()

    /**
     * For example, an empty list gives VISIBLE and a list of two gives GONE.
     */
    val resetVisibility = configs.map {
        if (it.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    fun deleteConfig(colorConfig: ColorConfig) {
        viewModelScope.launch {
            database.getColorConfigDao().delete(colorConfig)

            // Only a config with state 1 makes the preferences reload; deleting a config in any
            // other state skips it.
            if (colorConfig.state == 1) {
                // refresh preferences
                PreferenceController.getOrCreate(getApplication()).reload()
            }

            selectedConfig = null
        }
    }

    fun resetDefault() {
        viewModelScope.launch {
            database.getColorConfigDao().clearActive()

            // refresh preferences
            PreferenceController.getOrCreate(getApplication()).reload()
        }
    }
}
