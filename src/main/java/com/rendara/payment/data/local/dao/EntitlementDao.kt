/*
 * Stores entitlements in the coffee, gold_status and premium tables and reads each one back as
 * LiveData. insertEntitlements sends each value to the insert method for its concrete type.
 */
package com.rendara.payment.data.local.dao

import androidx.lifecycle.LiveData
import com.rendara.payment.data.local.entity.Coffee
import com.rendara.payment.data.local.entity.Entitlement
import com.rendara.payment.data.local.entity.GoldStatus
import com.rendara.payment.data.local.entity.PremiumStatus

/** The coffee, gold_status and premium tables (EntitlementDaoImpl). */
interface EntitlementDao {
    /** Stores each entitlement in its own table. */
    fun insertEntitlements(vararg entitlements: Entitlement) {
        entitlements.forEach {
            // The when has no else branch, so any Entitlement subclass other than these three is
            // skipped and not stored.
            when (it) {
                is PremiumStatus -> insertPremium(it)
                is GoldStatus -> insertGoldStatus(it)
                is Coffee -> insertCoffee(it)
            }
        }
    }

    fun insertGoldStatus(role: GoldStatus)
    fun getCoffee(): LiveData<Coffee>
    fun insertCoffee(coffee: Coffee)
    fun getGoldStatus(): LiveData<GoldStatus>
    fun getPremiumStatus(): LiveData<PremiumStatus>
    fun insertPremium(premium: PremiumStatus)
}
