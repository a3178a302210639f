package com.rendara.bubblenotificationq.database.dao

import androidx.lifecycle.LiveData
import com.rendara.bubblenotificationq.database.entity.Channel

interface ChannelDao {

    fun insert(channel: Channel)

    fun insertAll(channels: List<Channel>)

    fun observeByHashKey(hashKey: String): LiveData<Channel?>

    fun observeByName(name: String): LiveData<List<Channel>>

    fun update(channel: Channel)

    fun getAll(): List<Channel>

    /**
     * The return type is non-null, so callers cannot detect a missing channel through a null
     * result.
     */
    fun getChannel(packageName: String, channel: String): Channel

    fun setDisabled(packageName: String, channel: String, disabled: Boolean)
}
