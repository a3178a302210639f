package com.rendara.bubblenotificationq.ui.payment

import androidx.fragment.app.Fragment
import app.billing.BillingActivity

class PaymentActivity: BillingActivity() {


    /**
     * Always returns a new PaymentFragment, even though the declared return type allows null.
     */
    override fun createFragment(): Fragment? {
        return PaymentFragment()
    }
}
