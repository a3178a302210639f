/*
 * Keeps the billing database in step with the billing client, while screens observe only the
 * database. startConnection builds a client with this object as both the purchase listener and the
 * connection listener. Once setup succeeds, onBillingSetupFinished queries sku details and owned
 * in-app purchases, and each successful answer is written through the single-thread scope. A
 * purchase started by launchBillingFlow comes back through onPurchasesUpdated, which re-queries
 * purchases so the purchasable flags and entitlements are rebuilt from the whole owned set.
 */
package app.billing.binding.data

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.rendara.payment.data.local.LocalBillingDb
import com.rendara.payment.data.local.entity.BillingItem
import com.rendara.payment.data.local.entity.Coffee
import com.rendara.payment.data.local.entity.Entitlement
import com.rendara.payment.data.local.entity.PremiumStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import java.util.concurrent.Executors

/**
 * Talks to the store and keeps the billing database in step with it: the store's details of the
 * app's skus, whether each can still be bought, and the entitlements the user's purchases give.
 * Screens read the database; when the store can't be reached, what it last held stays.
 */
class BillingRepository private constructor(private val application: Application) :
    PurchasesUpdatedListener, BillingClientStateListener {

    private val billingDb = LocalBillingDb.getInstance(application)
    // One writer, so the database takes the store's answers in the order they came.
    private val scope = CoroutineScope(SupervisorJob() + Executors.newSingleThreadExecutor().asCoroutineDispatcher())
    /**
     * Null until startConnection runs. Every client call goes through ?., so a query or purchase
     * asked for before then is skipped without any error.
     */
    private var billingClient: BillingClient? = null

    /**
     * Read from the database rather than the client, so these can be observed before any
     * connection exists.
     */
    val purchaseSkuDetails: LiveData<List<BillingItem>> = billingDb.augmentedSkuDetailsDao().getInapps()
    val subscriptionSkuDetails: LiveData<List<BillingItem>> = billingDb.augmentedSkuDetailsDao().getSubscriptions()

    fun startConnection() {
        // A ready client is kept. Otherwise a new client replaces the reference, including when an
        // earlier client exists but is not ready.
        if (billingClient?.isReady == true) return
        val client = BillingClient.newBuilder(application).setListener(this).build()
        billingClient = client
        client.startConnection(this)
    }

    fun endConnection() {
        billingClient?.endConnection()
    }

    /**
     * Only an OK setup starts the sku and purchase queries. A failed setup is logged, and the
     * stored rows stay as they were.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            refreshSkus()
            queryPurchases()
        } else {
            Log.w(TAG, "billing setup failed: ${billingResult.debugMessage}")
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.d(TAG, "billing service disconnected")
    }

    fun loadPurchaseSkus() = querySkuDetails(BillingClient.SkuType.INAPP, SkuOrder.purchaseSkus)

    fun loadSubscriptionSkus() = querySkuDetails(BillingClient.SkuType.SUBS, SkuOrder.subscriptionSkus)

    fun refreshSkus() {
        loadPurchaseSkus()
        loadSubscriptionSkus()
    }

    /**
     * On OK, each returned detail is written by its own replaceSkuDetails call on scope. Skus
     * missing from the answer keep their old rows, and a null list writes nothing.
     */
    private fun querySkuDetails(skuType: String, skus: List<String>) {
        val params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build()
        billingClient?.querySkuDetailsAsync(params) { result, skuDetailsList ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                scope.launch {
                    skuDetailsList?.forEach { billingDb.augmentedSkuDetailsDao().replaceSkuDetails(it) }
                }
            } else {
                Log.w(TAG, "sku details query failed: ${result.debugMessage}")
            }
        }
    }

    fun loadPurchases() = queryPurchases()

    /**
     * Only in-app purchases are asked for, so processPurchases never sees subscription skus.
     */
    fun queryPurchases() {
        billingClient?.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, purchases ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                processPurchases(purchases)
            } else {
                Log.w(TAG, "purchases query failed: ${result.debugMessage}")
            }
        }
    }

    /** Sets each sku's flag and the entitlements from all the purchases the user holds. */
    private fun processPurchases(purchases: List<Purchase>) {
        // A purchase can carry several skus, so they are flattened into one set. For example,
        // purchases [upgrade_premium] and [buy_me_a_coffee] give {upgrade_premium,
        // buy_me_a_coffee}.
        val owned = purchases.flatMap { it.skus }.toSet()
        scope.launch {
            // Each listed sku becomes purchasable exactly when it is not owned. With owned =
            // {upgrade_premium}, that sku gets false and the other two get true.
            SkuOrder.purchaseSkus.forEach { billingDb.augmentedSkuDetailsDao().setCanPurchase(it, it !in owned) }
            // Either premium sku is enough: owning only upgrade_premium_discount still builds
            // PremiumStatus from true.
            val premium = PremiumStatus(PREMIUM_SKUS.any { it in owned })
            if (COFFEE_SKU in owned) {
                billingDb.entitlementDao().insertEntitlements(premium, Coffee())
            } else {
                billingDb.entitlementDao().insertEntitlements(premium)
            }
        }
    }

    fun launchBillingFlow(activity: Activity, augmentedSkuDetails: BillingItem) {
        // An item with no stored originalJson returns here and no flow starts. Otherwise that JSON
        // is rebuilt into the SkuDetails the flow needs.
        val skuDetails = SkuDetails(augmentedSkuDetails.originalJson ?: return)
        billingClient?.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build())
    }

    /**
     * ITEM_ALREADY_OWNED is treated like OK. Both re-read every purchase instead of using the
     * purchases argument, and cancels and errors are only logged.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK,
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> queryPurchases()
            else -> Log.d(TAG, "purchase not made: ${billingResult.debugMessage}")
        }
    }

    /**
     * Any sku other than the three matched here gets a fresh MutableLiveData with no value, which
     * nothing ever sets.
     */
    fun getBillingItem(sku: String): LiveData<BillingItem> {
        val dao = billingDb.augmentedSkuDetailsDao()
        return when (sku) {
            "upgrade_premium" -> dao.getUpgradePremium()
            "upgrade_premium_discount" -> dao.getUpgradePremiumDiscount()
            "buy_me_a_coffee" -> dao.getBuyMeACoffee()
            else -> MutableLiveData()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun getEntitlement(sku: String): LiveData<Entitlement> {
        val dao = billingDb.entitlementDao()
        // The coffee sku reads the Coffee entitlement, and every other sku, unknown ones included,
        // reads PremiumStatus. The unchecked cast returns either one as LiveData<Entitlement>.
        return (if (sku == COFFEE_SKU) dao.getCoffee() else dao.getPremiumStatus()) as LiveData<Entitlement>
    }

    /** The app's skus, in the order the screens list them. */
    object SkuOrder {
        val purchaseSkus = listOf("upgrade_premium", "upgrade_premium_discount", "buy_me_a_coffee")
        val subscriptionSkus = emptyList<String>()
    }

    companion object {
        private const val TAG = "BillingRepository"
        private const val COFFEE_SKU = "buy_me_a_coffee"
        private val PREMIUM_SKUS = listOf("upgrade_premium", "upgrade_premium_discount")

        @Volatile
        private var instance: BillingRepository? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside synchronized stops two racing threads from each building one.
         * The first caller's application is the one kept.
         */
        fun getInstance(application: Application): BillingRepository =
            instance ?: synchronized(this) {
                instance ?: BillingRepository(application).also { instance = it }
            }
    }
}
