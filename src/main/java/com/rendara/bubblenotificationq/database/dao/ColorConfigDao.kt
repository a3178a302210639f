package com.rendara.bubblenotificationq.database.dao

import androidx.lifecycle.LiveData
import com.rendara.bubblenotificationq.database.entity.ColorConfig

interface ColorConfigDao {

    suspend fun insert(config: ColorConfig): Long

    suspend fun delete(config: ColorConfig)

    suspend fun getActive(): ColorConfig?

    suspend fun getById(id: Long): ColorConfig?

    fun observeActive(): LiveData<ColorConfig?>

    fun observeAll(): LiveData<List<ColorConfig>>

    suspend fun clearActive()

    suspend fun setActive(id: Long)

    suspend fun getByNameExcludingId(id: Long, name: String): ColorConfig?

    suspend fun activate(id: Long) {
        // Order matters. clearActive runs first and setActive(id) runs last, so the later write
        // decides the state of row id.
        clearActive()
        setActive(id)
    }
}
