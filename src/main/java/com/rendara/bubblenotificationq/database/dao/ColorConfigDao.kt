package com.rendara.bubblenotificationq.database.dao

import androidx.lifecycle.LiveData
import com.rendara.bubblenotificationq.database.entity.ColorConfig

interface ColorConfigDao {

    suspend fun insert(config: ColorConfig): Long

    suspend fun update(config: ColorConfig)

    suspend fun deleteById(id: Long)

    suspend fun getCurrent(): ColorConfig?

    suspend fun getById(id: Long): ColorConfig?

    fun observeCurrent(): LiveData<ColorConfig?>

    fun observeAll(): LiveData<List<ColorConfig>>

    suspend fun setAllClosed()

    suspend fun setClosed(id: Long)

    suspend fun getByIdAndName(id: Long, name: String): ColorConfig?

    suspend fun activate(id: Long) {
        // Order matters. setAllClosed runs first and setClosed(id) runs last, so the later write
        // decides the state of row id.
        setAllClosed()
        setClosed(id)
    }
}
