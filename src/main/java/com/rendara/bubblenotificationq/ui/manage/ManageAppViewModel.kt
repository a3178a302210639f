/*
 * Starts the one-time migration work when the manage-app screen's ViewModel is created.
 */
package com.rendara.bubblenotificationq.ui.manage

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.rendara.bubblenotificationq.worker.MigrationWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ManageAppViewModel(application: Application) : AndroidViewModel(application) {
    init {
        setupWorker()
    }

    private fun setupWorker() {
        // Enqueues on Dispatchers.Default inside viewModelScope, so the call stays off the main
        // thread and is cancelled if the ViewModel is cleared before it runs.
        viewModelScope.launch(viewModelScope.coroutineContext + Dispatchers.Default) {
            MigrationWorker.enqueue(getApplication<Application>())
        }
    }
}
