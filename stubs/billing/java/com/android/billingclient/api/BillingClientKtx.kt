// Stand-in for Google Play Billing's Kotlin extension queryProductDetails. Play Billing cannot run
// on this machine; this answers at once from the local catalog in BillingStandIn ("weekly",
// "monthly", "yearly" subscriptions), returning only the products that were requested.
package com.android.billingclient.api

@Suppress("UnusedReceiverParameter", "RedundantSuspendModifier")
suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult {
    val found = params.productList.mapNotNull { BillingStandIn.offeredProduct(it.productId, it.productType) }
    return ProductDetailsResult(BillingResult(BillingClient.BillingResponseCode.OK), found)
}
