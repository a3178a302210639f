/*
 * Declares the reads and writes on PackageInfo rows, keyed by package name. Most reads come in
 * pairs: a LiveData observer and a blocking list, with variants filtered to non-system packages or
 * by a search query. The writes cover inserts and per-package updates of ringtone and the disabled
 * flag.
 */
package com.rendara.bubblenotificationq.database.dao

import androidx.lifecycle.LiveData
import com.rendara.bubblenotificationq.database.entity.PackageInfo

interface NotificationInfoDao2 {
    fun insert(packageInfo: PackageInfo)

    fun insertAll(packages: List<PackageInfo>)

    fun observeAll(): LiveData<List<PackageInfo>>

    fun getAll(): List<PackageInfo>

    fun getUnnamed(): List<PackageInfo>

    fun observeSearch(query: String): LiveData<List<PackageInfo>>

    fun observeNonSystem(): LiveData<List<PackageInfo>>

    fun getNonSystem(): List<PackageInfo>

    fun observeSearchNonSystem(query: String): LiveData<List<PackageInfo>>

    fun observeByPackageName(packageName: String): LiveData<PackageInfo?>

    /**
     * Returns null when packageName has no stored row. This differs from observeByPackageName,
     * which reports that case through LiveData.
     */
    fun getByPackageName(packageName: String): PackageInfo?

    fun updateRingtone(packageName: String, ringtone: String?)

    fun updateDisabled(packageName: String, disabled: Boolean)

    /**
     * Unlike updateDisabled, this one takes no packageName and sets a single value.
     */
    fun updateAllDisabled(disabled: Boolean)

    fun update(packageInfo: PackageInfo)

    fun insertAllIgnore(packages: List<PackageInfo>)
}
