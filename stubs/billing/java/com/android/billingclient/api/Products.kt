// Stand-in for Google Play Billing's product types (ProductDetails, QueryProductDetailsParams,
// BillingFlowParams, ProductDetailsResult). Play Billing cannot run on this machine; these are
// plain holders for the local store in BillingClient.kt / BillingStandIn.kt.
package com.android.billingclient.api

class ProductDetails internal constructor(
    val productId: String,
    val name: String,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class SubscriptionOfferDetails internal constructor(
        val offerToken: String,
        val pricingPhases: PricingPhases,
    )

    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)

    class PricingPhase internal constructor(val formattedPrice: String)
}

class ProductDetailsResult internal constructor(
    internal val billingResult: BillingResult,
    val productDetailsList: List<ProductDetails>?,
)

class QueryProductDetailsParams private constructor(internal val productList: List<Product>) {
    class Product private constructor(internal val productId: String, internal val productType: String) {
        class Builder internal constructor() {
            private var productId: String? = null
            private var productType: String? = null

            fun setProductId(productId: String): Builder = apply { this.productId = productId }
            fun setProductType(productType: String): Builder = apply { this.productType = productType }
            fun build(): Product = Product(
                requireNotNull(productId) { "Product id must be set" },
                requireNotNull(productType) { "Product type must be set" },
            )
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }

    class Builder internal constructor() {
        private var productList: List<Product> = emptyList()

        /**
         * Stores a copy of any list, even an empty one or one mixing product types, both of which
         * Play Billing rejects with IllegalArgumentException.
         */
        fun setProductList(productList: List<Product>): Builder = apply { this.productList = productList.toList() }
        fun build(): QueryProductDetailsParams = QueryProductDetailsParams(productList)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}

class BillingFlowParams private constructor(internal val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(
        internal val productDetails: ProductDetails,
        internal val offerToken: String?,
    ) {
        class Builder internal constructor() {
            private var productDetails: ProductDetails? = null
            private var offerToken: String? = null

            fun setProductDetails(productDetails: ProductDetails): Builder = apply { this.productDetails = productDetails }
            fun setOfferToken(offerToken: String): Builder = apply { this.offerToken = offerToken }
            /**
             * A missing offer token passes here even for a subscription product, where Play
             * Billing's build() throws.
             */
            fun build(): ProductDetailsParams = ProductDetailsParams(
                requireNotNull(productDetails) { "ProductDetails must be set" },
                offerToken,
            )
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }

    class Builder internal constructor() {
        private var productDetailsParamsList: List<ProductDetailsParams> = emptyList()

        /** Accepts a list with nullable elements, as the app builds it; nulls are dropped. */
        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams?>): Builder =
            apply { this.productDetailsParamsList = productDetailsParamsList.filterNotNull() }

        /**
         * An empty list builds without error here, while Play Billing's build() throws when no
         * product details are given.
         */
        fun build(): BillingFlowParams = BillingFlowParams(productDetailsParamsList)
    }

    companion object {
        @JvmStatic
        fun newBuilder(): Builder = Builder()
    }
}
