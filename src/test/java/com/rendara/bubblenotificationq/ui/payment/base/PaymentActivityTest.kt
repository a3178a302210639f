/*
 * Drives the premium-upgrade screen of PaymentActivity under Robolectric against the process-wide
 * BillingRepository and LocalBillingDb, with PlayStore deciding what the store owns. Setup ends
 * any store connection and empties the database, and teardown ends the connection and clears
 * ownedSkus, so each test starts unpaid. The test reads the screen once the purchase button is
 * enabled, clicks it, and checks that the user is still not premium afterwards.
 */
package com.rendara.bubblenotificationq.ui.payment.base

import android.widget.Button
import android.widget.TextView
import app.billing.binding.data.BillingRepository
import app.billing.binding.data.Values
import app.billing.binding.data.idleUntil
import com.android.billingclient.api.PlayStore
import com.rendara.bubblenotificationq.R
import com.rendara.payment.data.local.LocalBillingDb
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private val repository = BillingRepository.getInstance(app)

    /** The repository and its database are process-wide: start from a closed store and no rows. */
    @Before
    fun closedStoreAndEmptyDb() {
        repository.endConnection()
        // The clear runs on its own thread, and join() blocks until every table is empty, so the
        // test body never sees rows left by an earlier test.
        thread { LocalBillingDb.getInstance(app).clearAllTables() }.join()
    }

    @After
    fun closeStore() {
        repository.endConnection()
        PlayStore.ownedSkus.clear()
    }

    @Test
    fun premiumScreenShowsTheStoreItemAndPurchaseLeavesTheUserUnpaid() {
        val db = LocalBillingDb.getInstance(app)
        // setup() takes the activity through create, start and resume, using the intent built by
        // premiumUpgradeIntent.
        val activity = Robolectric.buildActivity(PaymentActivity::class.java, PaymentActivity.premiumUpgradeIntent(app))
            .setup().get()
        val title = activity.findViewById<TextView>(R.id.premium_title)
        val price = activity.findViewById<TextView>(R.id.premium_price)
        val purchase = activity.findViewById<Button>(R.id.purchase_button)

        idleUntil { purchase.isEnabled }
        assertEquals("Premium", title.text.toString())
        assertEquals("$2.99", price.text.toString())
        assertEquals("$2.99", purchase.text.toString())

        // While the client is ready, launchBillingFlow reports USER_CANCELED with no purchases, so
        // this click buys nothing.
        purchase.performClick()
        // A coffee the store holds from now on marks when the repository has caught up with it.
        PlayStore.ownedSkus += "buy_me_a_coffee"
        // This re-queries the owned skus, so that the coffee entitlement row and the premium
        // status row are written again.
        repository.queryPurchases()
        val coffee = Values(db.entitlementDao().getCoffee())
        val premium = Values(db.premiumStatusDao().getPremiumStatus())
        idleUntil { coffee.last != null && premium.last != null }
        // Only the coffee sku is owned, so the premium status read back must be false, and the
        // button stays enabled for another try.
        assertFalse(premium.last!!.isPremium)
        assertTrue(purchase.isEnabled)
    }
}
