/*
 * Declares the reads and writes on channel rows, which are keyed by package name and channel. It
 * offers LiveData observers alongside plain blocking lookups and updates.
 */
package com.rendara.bubblenotificationq.database.dao

import androidx.lifecycle.LiveData
import com.rendara.bubblenotificationq.database.entity.Channel

interface ChannelDao {

    fun insert(channel: Channel)

    fun insertAll(channels: List<Channel>)

    fun findChannelForHashKey(hashKey: String): LiveData<Channel?>

    fun observeChannels(packageName: String): LiveData<List<Channel>>

    fun update(channel: Channel)

    fun getAllChannels(): List<Channel>

    /**
     * Returns null when no channel is stored for the pair.
     */
    fun getChannel(packageName: String, channel: String): Channel?

    fun setDisabled(packageName: String, channel: String, disabled: Boolean)
}
