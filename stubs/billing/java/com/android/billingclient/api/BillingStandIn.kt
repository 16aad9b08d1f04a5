// Not part of Play Billing: the catalog and test hooks of the local store stand-in. The app never
// calls these hooks, so by default the store answers "unpaid" (flows cancelled, no past purchases).
package com.android.billingclient.api

import java.util.UUID

object BillingStandIn {
    private data class Offer(val id: String, val name: String, val price: String)

    private val catalog = listOf(
        Offer("weekly", "Weekly", "$4.99"),
        Offer("monthly", "Monthly", "$9.99"),
        Offer("yearly", "Yearly", "$39.99"),
    )

    private var nextPurchase = false
    private var pastPurchase: Purchase? = null
    private val issued = mutableMapOf<String, Purchase>()

    /** Test hook: when true, the next billing flow ends with a purchase (used once). */
    @Synchronized
    fun setNextPurchase(enabled: Boolean) {
        nextPurchase = enabled
    }

    /** Test hook: an acknowledged past purchase of [productId] reported by queryPurchasesAsync; null clears it. */
    @Synchronized
    fun setPastPurchase(productId: String?) {
        pastPurchase = productId?.let { newPurchase(it, acknowledged = true) }
    }

    /** Test hook: back to the default "unpaid" store. */
    @Synchronized
    fun reset() {
        nextPurchase = false
        pastPurchase = null
        issued.clear()
    }

    internal fun offeredProduct(productId: String, productType: String): ProductDetails? {
        if (productType != BillingClient.ProductType.SUBS) return null
        val offer = catalog.firstOrNull { it.id == productId } ?: return null
        return ProductDetails(
            productId = offer.id,
            name = offer.name,
            subscriptionOfferDetails = listOf(
                ProductDetails.SubscriptionOfferDetails(
                    offerToken = "${offer.id}-offer",
                    pricingPhases = ProductDetails.PricingPhases(
                        listOf(ProductDetails.PricingPhase(offer.price))
                    ),
                )
            ),
        )
    }

    @Synchronized
    internal fun takeNextPurchase(productId: String): Purchase? {
        if (!nextPurchase) return null
        nextPurchase = false
        return newPurchase(productId, acknowledged = false)
    }

    @Synchronized
    internal fun acknowledge(purchaseToken: String) {
        issued[purchaseToken]?.isAcknowledged = true
    }

    @Synchronized
    internal fun pastPurchases(): List<Purchase> = listOfNotNull(pastPurchase)

    private fun newPurchase(productId: String, acknowledged: Boolean): Purchase {
        val id = UUID.randomUUID().toString()
        val purchase = Purchase(
            products = listOf(productId),
            purchaseToken = "standin-token-$id",
            orderId = "GPA.standin-$id",
            purchaseState = Purchase.PurchaseState.PURCHASED,
            acknowledged = acknowledged,
        )
        issued[purchase.purchaseToken] = purchase
        return purchase
    }
}
