/*
 * Subclasses BillingActivity and supplies PaymentFragment through the createFragment hook that the
 * base class declares.
 */
package com.rendara.bubblenotificationq.ui.payment

import androidx.fragment.app.Fragment
import app.billing.BillingActivity

class PaymentActivity: BillingActivity() {


    /**
     * Always returns a new PaymentFragment.
     */
    override fun createFragment(): Fragment {
        return PaymentFragment()
    }
}
