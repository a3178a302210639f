package com.rendara.payment.data.local

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.rendara.payment.data.local.dao.AugmentedSkuDetailsDao
import com.rendara.payment.data.local.dao.EntitlementDao

/**
 * Room database of the store's items and the user's entitlements. Obtain it through getInstance
 * so one instance is shared.
 */
abstract class LocalBillingDb : RoomDatabase() {
    abstract fun augmentedSkuDetailsDao(): AugmentedSkuDetailsDao
    abstract fun entitlementDao(): EntitlementDao

    // The premium table's DAO under the names its callers use.
    fun premiumStatusDao(): EntitlementDao = entitlementDao()
    val premiumStatusDao: EntitlementDao get() = entitlementDao()
    fun localPurchaseDao(): EntitlementDao = entitlementDao()
    fun billingDao(): EntitlementDao = entitlementDao()

    companion object {
        @Volatile
        private var instance: LocalBillingDb? = null

        fun getInstance(context: Context): LocalBillingDb {
            synchronized(this) {
                return instance ?: Room
                    .databaseBuilder(context.applicationContext, LocalBillingDb::class.java, "purchase_db")
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { instance = it }
            }
        }
    }
}
