/*
 * Tests the billing repository against a fake PlayStore, whose ownedSkus and available fields each
 * test sets. Results are read through LiveData of the repository's items and of the premium table.
 * The database and the repository are shared singletons, so each test starts by emptying every
 * table. Afterwards it ends the connection and restores the fake store, so that no state leaks
 * into the next test.
 */
package app.billing.binding.data

import android.app.Activity
import androidx.lifecycle.LiveData
import com.android.billingclient.api.PlayStore
import com.rendara.payment.data.local.LocalBillingDb
import com.rendara.payment.data.local.entity.BillingItem
import com.rendara.payment.data.local.entity.PremiumStatus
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
import org.robolectric.shadows.ShadowLooper
import kotlin.concurrent.thread

/** Idles the main looper until [condition] holds (Room and the repository write off the main thread). */
internal fun idleUntil(condition: () -> Boolean) {
    // The deadline is 20 seconds from the first call. Past it, check throws IllegalStateException
    // with "timed out".
    val end = System.currentTimeMillis() + 20000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        ShadowLooper.idleMainLooper()
        // The sleep gives the background threads time to write before the condition is checked
        // again.
        Thread.sleep(10)
    }
}

/** Every value the LiveData gives, from now on. */
internal class Values<T>(data: LiveData<T>) {
    val all = mutableListOf<T?>()
    /**
     * Records every emission, including null. If the LiveData already holds a value, it is
     * delivered when the observer is added.
     */
    init { data.observeForever { all += it } }
    val last get() = all.lastOrNull()
}

@RunWith(RobolectricTestRunner::class)
class BillingRepositoryTest {
    private val app = RuntimeEnvironment.getApplication()
    private val db = LocalBillingDb.getInstance(app)
    private val repository = BillingRepository.getInstance(app)

    @Before
    fun emptyBillingDb() {
        // Room refuses database work on the main thread, so the tables are cleared on a new thread
        // and joined before the test starts.
        thread { db.clearAllTables() }.join()
    }

    @After
    fun resetStore() {
        repository.endConnection()
        PlayStore.ownedSkus.clear()
        PlayStore.available = true
    }

    private fun items() = Values(repository.purchaseSkuDetails)
    private fun premium() = Values(db.premiumStatusDao().getPremiumStatus())
    private fun Values<List<BillingItem>>.item(sku: String) = last?.firstOrNull { it.sku == sku }
    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** Connects and waits until the items and the premium row the store gives are stored. */
    private fun connect(): Values<List<BillingItem>> {
        val items = items()
        val premium = premium()
        repository.startConnection()
        // Ready once all three catalogue items and a premium row have arrived.
        idleUntil { items.last?.size == 3 && premium.last != null }
        return items
    }

    @Test
    fun connectingStoresTheCatalogueItemsPurchasable() {
        val items = connect()

        val premium = items.item("upgrade_premium")!!
        assertEquals("Premium", premium.title)
        assertEquals("$2.99", premium.price)
        assertEquals("$0.99", items.item("buy_me_a_coffee")!!.price)
        // Fresh rows are buyable, because replaceSkuDetails defaults canPurchase to true when no
        // row exists yet.
        assertTrue(items.last!!.all { it.canPurchase })
    }

    @Test
    fun purchaseFlowLeavesTheUserUnpaid() {
        val items = connect()

        repository.launchBillingFlow(activity(), items.item("upgrade_premium")!!)
        // A coffee the store holds from now on marks when the repository has caught up with it.
        PlayStore.ownedSkus += "buy_me_a_coffee"
        repository.queryPurchases()
        // Once the coffee reads as not purchasable, the purchase query has been processed. Premium
        // was never added to ownedSkus, so it must stay buyable and unpaid.
        idleUntil { items.item("buy_me_a_coffee")?.canPurchase == false }

        assertTrue(items.item("upgrade_premium")!!.canPurchase)
        val premium = premium()
        idleUntil { premium.last != null }
        assertFalse(premium.last!!.isPremium)
    }

    @Test
    fun purchaseRecordedInTheStoreMakesTheUserPremium() {
        val items = connect()
        val premium = premium()

        PlayStore.ownedSkus += "upgrade_premium"
        repository.queryPurchases()

        // Owning upgrade_premium sets the premium flag and clears that item's canPurchase. The
        // coffee, which is not owned, stays buyable.
        idleUntil { premium.last?.isPremium == true && items.item("upgrade_premium")?.canPurchase == false }
        assertTrue(items.item("buy_me_a_coffee")!!.canPurchase)
    }

    @Test
    fun unreachableStoreKeepsWhatWasStoredAndGrantsNothing() {
        connect()
        repository.endConnection()
        // With the store unavailable, the connection, refresh and query below must leave the
        // stored rows alone and grant nothing.
        PlayStore.available = false
        PlayStore.ownedSkus += "upgrade_premium"

        repository.startConnection()
        repository.refreshSkus()
        repository.queryPurchases()
        // The pause lets any failed background attempts finish before the stored state is
        // observed.
        Thread.sleep(300)
        val items = items()
        val premium = premium()
        idleUntil { items.last != null && premium.last != null }
        // The three items stored by the first connect are still there.
        assertEquals(3, items.last!!.size)
        assertFalse(premium.last!!.isPremium)

        PlayStore.available = true
        repository.startConnection()
        // Once the store is reachable again, a new connection picks up the owned premium sku.
        idleUntil { premium.last?.isPremium == true }
    }
}
