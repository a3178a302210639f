package com.rendara.payment.data.local.dao

import androidx.lifecycle.LiveData
import com.android.billingclient.api.SkuDetails
import com.rendara.payment.data.local.entity.BillingItem

/**
 * The augmented_sku_details table (SkuDetailsDaoImpl): the store's items and whether each can
 * still be bought.
 */
interface AugmentedSkuDetailsDao {
    fun insertSkuDetails(skuDetails: BillingItem)

    /**
     * Stores the store's details of a sku. A row already there keeps its canPurchase flag, which
     * comes from the user's purchases; a new row can be bought.
     */
    fun replaceSkuDetails(skuDetails: SkuDetails): SkuDetails {
        val canPurchase = getSku(skuDetails.sku)?.canPurchase ?: true
        insertSkuDetails(BillingItem(canPurchase, skuDetails.sku, skuDetails.type, skuDetails.price,
            skuDetails.title, skuDetails.description, skuDetails.originalJson))
        return skuDetails
    }

    fun updateCanPurchase(sku: String, canPurchase: Boolean)

    /**
     * Sets the flag of a sku; when its details have not come yet, a row with only the sku keeps
     * the flag for them.
     */
    fun setCanPurchase(sku: String, canPurchase: Boolean) {
        if (getSku(sku) != null) {
            updateCanPurchase(sku, canPurchase)
        } else {
            insertSkuDetails(BillingItem(canPurchase, sku, null, null, null, null, null))
        }
    }

    fun getSubscriptions(): LiveData<List<BillingItem>>
    fun getInapps(): LiveData<List<BillingItem>>
    fun getUpgradePremiumDiscount(): LiveData<BillingItem>
    fun getBuyMeACoffee(): LiveData<BillingItem>
    fun getUpgradePremium(): LiveData<BillingItem>
    fun getSku(sku: String): BillingItem?
}
