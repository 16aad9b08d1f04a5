// Stand-in for Google Play Billing's purchase types (Purchase, QueryPurchasesParams,
// AcknowledgePurchaseParams). Play Billing cannot run on this machine; purchases exist here only
// when a test arranges one through BillingStandIn.
package com.android.billingclient.api

class Purchase internal constructor(
    val products: List<String>,
    val purchaseToken: String,
    val orderId: String?,
    val purchaseState: Int,
    acknowledged: Boolean,
) {
    object PurchaseState {
        const val PURCHASED = 1
    }

    @Volatile
    var isAcknowledged: Boolean = acknowledged
        /**
         * Acknowledging through the stub flips this flag on the same object, and originalJson
         * follows it; in Play Billing a Purchase's fields are fixed by its JSON, so the change
         * shows only in a fresh query.
         */
        internal set

    /** A small JSON description of this purchase (the app only logs it). */
    val originalJson: String
        get() = buildString {
            append("{\"orderId\":").append(orderId?.let { "\"$it\"" } ?: "null")
            append(",\"productIds\":[").append(products.joinToString(",") { "\"$it\"" }).append(']')
            append(",\"purchaseToken\":\"").append(purchaseToken).append('"')
            append(",\"purchaseState\":").append(purchaseState)
            append(",\"acknowledged\":").append(isAcknowledged)
            append('}')
        }
}

class QueryPurchasesParams private constructor(internal val productType: String) {
    class Builder internal constructor() {
        private var productType: String? = null

        fun setProductType(productType: String): Builder = apply { this.productType = productType }
        fun build(): QueryPurchasesParams =
            QueryPurchasesParams(requireNotNull(productType) { "Product type must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(internal val purchaseToken: String) {
    class Builder internal constructor() {
        private var purchaseToken: String? = null

        fun setPurchaseToken(purchaseToken: String): Builder = apply { this.purchaseToken = purchaseToken }
        fun build(): AcknowledgePurchaseParams =
            AcknowledgePurchaseParams(requireNotNull(purchaseToken) { "Purchase token must be set" })
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
