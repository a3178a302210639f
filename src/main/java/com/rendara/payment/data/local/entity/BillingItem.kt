package com.rendara.payment.data.local.entity

/**
 * A store item as kept in the augmented_sku_details table: the store's details of one sku plus
 * whether the user can still buy it.
 */
data class BillingItem(
    val canPurchase: Boolean,
    val sku: String,
    val type: String?,
    val price: String?,
    val title: String?,
    val description: String?,
    val originalJson: String?
)
