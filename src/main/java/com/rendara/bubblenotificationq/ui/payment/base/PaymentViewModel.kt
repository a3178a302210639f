/*
 * Exposes the billing item and entitlement for one SKU, both fetched from the inherited repository
 * when the view model is built.
 */
package com.rendara.bubblenotificationq.ui.payment.base

import android.app.Application
import androidx.annotation.Keep
import app.billing.PurchaseViewModel

@Keep
class PaymentViewModel(application: Application, sku: String) : PurchaseViewModel(application) {
    val premiumSkuDetail = repository.getBillingItem(sku)
    val premiumPurchase = repository.getEntitlement(sku)

}
