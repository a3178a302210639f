/*
 * Adds nothing to BillingAdapter and only passes the listener to its constructor.
 */
package com.rendara.bubblenotificationq.ui.payment

import app.billing.BillingAdapter

class PaymentPresenter(listener: BillingAdapter.Listener) : BillingAdapter(listener)
