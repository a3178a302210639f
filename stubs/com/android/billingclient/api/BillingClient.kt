/*
 * Stand-in for the Play Billing Library (com.android.billingclient:billing), which needs the Play
 * Store: only the classes and members the app's billing repository and DAO call. It is no store:
 * it connects, knows the app's items from catalogue.json next to this file, and holds no
 * purchase, so the user is unpaid and a purchase flow grants nothing. Only a test's own call
 * (PlayStore) records a purchase or makes the store unreachable.
 */
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/** The store's side (no counterpart in the library): its items and what tests record. */
object PlayStore {
    /** Whether the store can be reached; only tests set it to false. */
    @JvmStatic
    var available = true

    /** The skus the user owns: none unless a test adds one. */
    @JvmStatic
    val ownedSkus = mutableListOf<String>()

    internal val catalogue: List<SkuDetails> by lazy {
        val text = PlayStore::class.java.getResourceAsStream("catalogue.json")!!.bufferedReader().use { it.readText() }
        val items = JSONArray(text)
        (0 until items.length()).map { SkuDetails(items.getJSONObject(it).toString()) }
    }
}

class BillingResult(val responseCode: Int, val debugMessage: String)

class SkuDetails(val originalJson: String) {
    private val json = JSONObject(originalJson)
    val sku: String get() = json.getString("sku")
    val type: String get() = json.getString("type")
    val price: String get() = json.getString("price")
    val title: String get() = json.getString("title")
    val description: String get() = json.getString("description")
}

class Purchase internal constructor(val skus: ArrayList<String>)

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>)
}

class SkuDetailsParams private constructor(val skusList: List<String>, val skuType: String) {
    class Builder internal constructor() {
        private var skus = emptyList<String>()
        private var type = ""
        fun setSkusList(skusList: List<String>) = apply { skus = skusList }
        fun setType(type: String) = apply { this.type = type }
        fun build() = SkuDetailsParams(skus, type)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {
    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null
        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }
        fun build() = BillingFlowParams(skuDetails!!)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val purchasesListener: PurchasesUpdatedListener) {
    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    object BillingResponseCode {
        const val SERVICE_DISCONNECTED = -1
        const val OK = 0
        const val USER_CANCELED = 1
        const val BILLING_UNAVAILABLE = 3
        const val ITEM_ALREADY_OWNED = 7
    }

    var isReady = false
        private set

    fun startConnection(listener: BillingClientStateListener) {
        isReady = PlayStore.available
        listener.onBillingSetupFinished(
            if (isReady) OK_RESULT else BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "The store can't be reached"))
    }

    fun endConnection() {
        isReady = false
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        if (!isReady) return listener.onSkuDetailsResponse(DISCONNECTED, null)
        listener.onSkuDetailsResponse(OK_RESULT, PlayStore.catalogue
            .filter { it.type == params.skuType && it.sku in params.skusList }.toMutableList())
    }

    fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) {
        if (!isReady) return listener.onQueryPurchasesResponse(DISCONNECTED, mutableListOf())
        listener.onQueryPurchasesResponse(OK_RESULT, PlayStore.catalogue
            .filter { it.type == skuType && it.sku in PlayStore.ownedSkus }
            .map { Purchase(arrayListOf(it.sku)) }.toMutableList())
    }

    /** No payment can be made here: the flow ends as if the buyer backed out, and nothing is bought. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val result = if (isReady) BillingResult(BillingResponseCode.USER_CANCELED, "No payment in this stand-in") else DISCONNECTED
        purchasesListener.onPurchasesUpdated(result, null)
        return result
    }

    class Builder internal constructor(context: Context) {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        fun build() = BillingClient(listener!!)
    }

    companion object {
        private val OK_RESULT = BillingResult(BillingResponseCode.OK, "")
        private val DISCONNECTED = BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected to the store")

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)
    }
}
