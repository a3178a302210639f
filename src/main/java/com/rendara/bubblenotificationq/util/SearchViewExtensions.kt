/*
 * Turns a SearchView's typed text into a StateFlow. The flow starts as an empty string and takes
 * each new query text; submitting leaves it unchanged.
 */
package com.rendara.bubblenotificationq.util

import androidx.appcompat.widget.SearchView
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

fun SearchView.queryChangeFlow(): StateFlow<String> {
    val searchTextFlow = MutableStateFlow("")

    // This replaces any query listener already set on this view.
    this.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(s: String?): Boolean {
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            searchTextFlow.value = newText
            return true
        }
    })

    return searchTextFlow
}
