// Stand-in for Google Play Billing's BillingClient (com.android.billingclient). Play Billing cannot
// run on this machine, so this plain class plays a local store that answers "unpaid": setup
// succeeds, three subscriptions are offered, and every billing flow is cancelled by the user
// unless a test arranged a purchase through BillingStandIn. Callbacks go to the main looper.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

class BillingClient private constructor(
    private val listener: PurchasesUpdatedListener,
) {
    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object ProductType {
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener): Builder = apply { this.listener = listener }

        /** Accepted and ignored; the stand-in never produces pending purchases. */
        fun enablePendingPurchases(): Builder = this

        fun build(): BillingClient = BillingClient(
            requireNotNull(listener) { "A PurchasesUpdatedListener must be set before build()" }
        )
    }

    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun newBuilder(context: Context): Builder = Builder()
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Reports a successful setup on the main looper. */
    fun startConnection(listener: BillingClientStateListener) {
        mainHandler.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    /** Nothing to release. */
    fun endConnection() {}

    /**
     * Ends the flow without a purchase (USER_CANCELED, null purchases) unless a test called
     * BillingStandIn.setNextPurchase(true); then it delivers one new, unacknowledged purchase of
     * the product in [params]. The result of the launch itself is always OK.
     */
    @Suppress("UNUSED_PARAMETER")
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        val productId = params.productDetailsParamsList.firstOrNull()?.productDetails?.productId
        val purchase = if (productId != null) BillingStandIn.takeNextPurchase(productId) else null
        mainHandler.post {
            if (purchase != null) {
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), listOf(purchase))
            } else {
                listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
            }
        }
        return BillingResult(BillingResponseCode.OK)
    }

    /** Marks the purchase with this token acknowledged (if the stand-in issued it); answers OK. */
    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        BillingStandIn.acknowledge(params.purchaseToken)
        mainHandler.post { listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK)) }
    }

    /** Answers the past purchases: none, unless a test called BillingStandIn.setPastPurchase. */
    fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        val purchases = if (params.productType == ProductType.SUBS) BillingStandIn.pastPurchases() else emptyList()
        mainHandler.post { listener.onQueryPurchasesResponse(BillingResult(BillingResponseCode.OK), purchases) }
    }
}

class BillingResult(val responseCode: Int)

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}

fun interface PurchasesResponseListener {
    fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>)
}
