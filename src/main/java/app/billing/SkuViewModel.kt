/*
 * Supplies the billing screen with sorted lists of in-app and subscription items from the shared
 * BillingRepository. Creating it opens the connection, asks the repository to load skus and
 * purchases, and then to refresh skus. Each exposed LiveData is the repository's sku details
 * sorted into SkuOrder. Clearing the model ends the connection.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.util.Log
import androidx.arch.core.util.Function
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import app.billing.binding.data.BillingRepository
import com.rendara.payment.data.local.entity.BillingItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.Dispatchers

open class SkuViewModel(application: Application) : AndroidViewModel(application) {

    private val TAG = "BillingViewModel"

    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    private val repository: BillingRepository = BillingRepository.getInstance(application)

    /**
     * Init blocks and property initializers run top to bottom, so these loads start before
     * purchases and subscriptions exist, and refreshSkus runs only after both are built.
     */
    init {
        repository.startConnection()
        repository.loadPurchaseSkus()
        repository.loadSubscriptionSkus()
        repository.loadPurchases()
    }

    /**
     * The mapper runs only while the result has an active observer, and it produces a newly sorted
     * list on each source change.
     */
    val purchases: LiveData<List<BillingItem>> =
        Transformations.map(repository.purchaseSkuDetails, PurchasesMapper())

    val subscriptions: LiveData<List<BillingItem>> = Transformations.map(repository.subscriptionSkuDetails, SubscriptionsMapper())

    init {
        repository.refreshSkus()
    }

    override fun onCleared() {
        super.onCleared()
        Log.d(TAG, "onCleared")
        repository.endConnection()
        scope.coroutineContext.cancel()

    }

    fun makePurchase(activity: Activity, augmentedSkuDetails: BillingItem) {

        repository.launchBillingFlow(activity, augmentedSkuDetails)

    }

    class PurchasesMapper : Function<List<BillingItem>, List<BillingItem>> {
        override fun apply(input: List<BillingItem>): List<BillingItem> {
            return input.sortedWith(PurchaseOrderComparator)
        }
    }

    class SubscriptionsMapper : Function<List<BillingItem>, List<BillingItem>> {
        override fun apply(input: List<BillingItem>): List<BillingItem> {
            return input.sortedWith(SubscriptionOrderComparator)
        }
    }

    private object PurchaseOrderComparator : Comparator<BillingItem> {
        /**
         * Orders items by their position in purchaseSkus. A sku missing from that list has index
         * -1, so it sorts ahead of every listed sku.
         */
        override fun compare(a: BillingItem, b: BillingItem): Int {
            return BillingRepository.SkuOrder.purchaseSkus.indexOf(a.sku) -
                BillingRepository.SkuOrder.purchaseSkus.indexOf(b.sku)
        }
    }

    private object SubscriptionOrderComparator : Comparator<BillingItem> {
        override fun compare(a: BillingItem, b: BillingItem): Int {
            // Same rule as above, using subscriptionSkus.
            return BillingRepository.SkuOrder.subscriptionSkus.indexOf(a.sku) -
                BillingRepository.SkuOrder.subscriptionSkus.indexOf(b.sku)
        }
    }


}
