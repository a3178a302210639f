/*
 * Subclasses BillingFragment and gives it a PaymentPresenter that uses this fragment as the
 * adapter's listener.
 */
package com.rendara.bubblenotificationq.ui.payment

import app.billing.BillingAdapter
import app.billing.BillingFragment

class PaymentFragment : BillingFragment() {


    override fun createAdapter(): BillingAdapter {
        return PaymentPresenter(this)
    }
}
