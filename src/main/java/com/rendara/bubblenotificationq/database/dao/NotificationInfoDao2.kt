package com.rendara.bubblenotificationq.database.dao

import androidx.lifecycle.LiveData
import com.rendara.bubblenotificationq.database.entity.PackageInfo

/**
 * Every method here blocks except those returning LiveData. Without allowMainThreadQueries, the
 * blocking ones must be called off the main thread.
 */
interface NotificationInfoDao2 {
    fun insert(packageInfo: PackageInfo)

    fun insertAll(packages: List<PackageInfo>)

    fun observeAll(): LiveData<List<PackageInfo>>

    fun getAll(): List<PackageInfo>

    fun getAllWithDefaults(): List<PackageInfo>

    fun observeByName(name: String): LiveData<List<PackageInfo>>

    fun observeUserPackages(): LiveData<List<PackageInfo>>

    fun getUserPackages(): List<PackageInfo>

    fun observeSearch(query: String): LiveData<List<PackageInfo>>

    fun observePackage(packageName: String): LiveData<PackageInfo?>

    /**
     * Returns null when packageName has no stored row. This differs from observePackage, which
     * reports that case through LiveData.
     */
    fun getPackage(packageName: String): PackageInfo?

    fun updateName(packageName: String, name: String)

    fun setDisabled(packageName: String, disabled: Boolean)

    fun setAllDisabled(disabled: Boolean)

    fun update(packageInfo: PackageInfo)

    fun replaceAll(packages: List<PackageInfo>)
}
