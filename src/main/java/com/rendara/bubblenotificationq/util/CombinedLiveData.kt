/*
 * Emits a Pair of the latest values of two LiveData sources, re-pairing on each change; an unset
 * side is null.
 */
package com.rendara.bubblenotificationq.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

class CombinedLiveData<A, B>(first: LiveData<A>, second: LiveData<B>) : MediatorLiveData<Pair<A?, B?>>() {
    init {
        addSource(first, Observer { data ->
            this.value = Pair(data, second.value)
        })
        addSource(second, Observer { data ->
            this.value = Pair(first.value, data)
        })
    }
}
