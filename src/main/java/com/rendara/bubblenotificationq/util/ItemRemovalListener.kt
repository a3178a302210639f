/*
 * Defines the callback through which a swipe asks its adapter to remove a row.
 */
package com.rendara.bubblenotificationq.util

interface ItemRemovalListener {
    fun removeItemAt(position: Int)
}
