/*
 * Binds a TextView to a billing item's status: the price if canPurchase is true, an owned message
 * if it is false, and empty text if the item or flag is null.
 */
package com.rendara.bubblenotificationq.ui.payment.base

import android.widget.TextView
import com.rendara.payment.data.local.entity.BillingItem
import com.rendara.payment.data.local.entity.Entitlement

fun TextView.bindStatusText(skuDetails: BillingItem?, purchase: Entitlement?) {
    val available = skuDetails?.canPurchase
    text = if (available == true) skuDetails?.price else if (available == false) "You already have this" else ""
}
