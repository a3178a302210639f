/*
 * Holds the bubble size in dp as LiveData for the sheet. Writes that leave the value unchanged are
 * skipped, so observers are not notified again.
 */
package com.rendara.bubblenotificationq.ui.home.bubblesize

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class BubbleSizeViewModel : ViewModel() {
    // bubble size in dp, 56 by default
    val sizeLiveData = MutableLiveData(56)

    var size: Int
        get() = sizeLiveData.value ?: 56
        set(value) {
            if (sizeLiveData.value != value)
                sizeLiveData.value = value
        }
}
