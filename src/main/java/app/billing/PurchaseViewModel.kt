/*
 * Wraps the shared BillingRepository for screens that launch or re-query purchases. The repository
 * connection opens when the model is created and ends when it is cleared.
 */
package app.billing

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.billing.binding.data.BillingRepository
import com.rendara.payment.data.local.entity.BillingItem
import kotlinx.coroutines.cancel

open class PurchaseViewModel(application: Application) : AndroidViewModel(application) {

    val repository: BillingRepository = BillingRepository.getInstance(application)

    init {
        repository.startConnection()
    }

    /**
     * Only forwards; the repository runs the billing flow against the given activity.
     */
    fun makePurchase(activity: Activity, augmentedSkuDetails: BillingItem) {
        repository.launchBillingFlow(activity, augmentedSkuDetails)
    }

    fun queryPurchases() {
        repository.queryPurchases()
    }

    override fun onCleared() {
        super.onCleared()
        repository.endConnection()
        // Cancels any coroutines still running in viewModelScope.
        viewModelScope.coroutineContext.cancel()
    }
}
