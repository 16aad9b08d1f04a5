/*
 * Runs a Play Billing subscription paywall and reports each step through LiveData fields that the
 * UI observes. Construction builds the billing client and connects. When setup succeeds, existing
 * subscriptions are read to restore premium, and then product details for the weekly, monthly and
 * yearly subscriptions are loaded. buyProduct launches the billing flow for a matched product. The
 * purchase listener passes the first returned purchase to handlePurchase, which acknowledges it
 * and reports it to the backend. isReady works as a gate: purchase calls proceed only while it is
 * true and close it as they start.
 */
package com.pritarel.aiart.aiimagegenerator.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.pritarel.aiart.aiimagegenerator.api.PritarelAPI
import com.pritarel.aiart.aiimagegenerator.api.requests.ApiRequest
import com.pritarel.aiart.aiimagegenerator.api.responses.ApiResponse
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PaywallViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts as an empty list and is replaced by whatever processPurchases receives, which can be
     * null.
     */
    private val productDetails = MutableLiveData<List<ProductDetails>?>(listOf())
    val premium = MutableLiveData(false)
    val isSubscribeSuccessful = MutableLiveData(false)
    /**
     * Gate checked by both buy methods, getProductDetails and queryLastPurchases. It is posted
     * true in init, after a non-empty product load, on a non-OK purchase result, and in the
     * backend callback of handlePurchase.
     */
    val isReady = MutableLiveData(false)
    /**
     * Coroutines launched here run on the main thread, so LiveData values read inside them reflect
     * what has already been applied there.
     */
    private val viewModelScope = CoroutineScope(Dispatchers.Main)
    private lateinit var billingClient: BillingClient
    val productsReady = MutableLiveData(false)
    /**
     * Sent to the backend as a string, so an unset paywall is reported as "-1".
     */
    public val paywall = MutableLiveData(-1)
    val queriedLastPurchases = MutableLiveData(false)
    /**
     * Set by buyProduct and read by handlePurchase to fill in the price it reports.
     */
    val buyingProduct = MutableLiveData<ProductDetails?>(null)

    /**
     * On OK, only the first purchase in the list is handled, and a null list does nothing. Any
     * other code, such as a user cancel, reopens the isReady gate so a new purchase can be
     * started.
     */
    private val purchasesUpdatedListener = PurchasesUpdatedListener { billingResult, list ->
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            viewModelScope.launch {
                list?.get(0)?.apply {
                    handlePurchase(application.applicationContext, this)
                }
            }
        } else {
            isReady.postValue(true)
        }
    }

    init {
        billingClient =
            BillingClient.newBuilder(application.applicationContext).setListener(
                    purchasesUpdatedListener
                ).enablePendingPurchases().build()

        // Posted before connecting so that queryLastPurchases finds the gate open after setup.
        // postValue applies on the main thread later, not at once.
        isReady.postValue(true)
        (startBilling())
    }

    /**
     * Acts only on purchases that are PURCHASED and not yet acknowledged, so pending or already
     * acknowledged purchases are skipped. After an OK acknowledgement, premium is set locally
     * first and then the purchase is reported to the backend; that callback reopens isReady
     * whether or not the backend reports success.
     */
    suspend fun handlePurchase(context: Context, purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(
                        purchase.purchaseToken
                    )
                withContext(Dispatchers.IO) {
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams.build()) { billingResult ->
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            viewModelScope.launch {
                                Constants.setPremium(true)
                                premium.postValue(true)
                                isSubscribeSuccessful.postValue(true)
                                // Price comes from the product chosen in buyProduct, or "" when
                                // none was recorded.
                                PritarelAPI.sendRequestAsync(
                                    ApiRequest.BuyProductRequest(
                                        price = buyingProduct.value?.let { Constants.getFormattedPrice(it) } ?: "",
                                        paywall = paywall.value.toString(),
                                        androidId = Constants.getAndroidId(context),
                                        purchaseToken = purchase.purchaseToken,
                                        orderId = purchase.orderId!!,
                                        productSku = purchase.products[0]
                                    )
                                ) { it: ApiResponse.BuyProductResponse ->
                                    isReady.postValue(true)
                                    if (it.success) {
                                        Constants.setPremium(true)
                                        premium.postValue(true)
                                        isSubscribeSuccessful.postValue(true)
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * On OK setup, purchases are queried before product details inside one coroutine, keeping that
     * order. Any other setup result loads nothing, so isReady is opened only by init.
     */
    private fun startBilling() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    viewModelScope.launch {
                        (queryLastPurchases())
                        (processPurchases())
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
            }

        })
    }

    // Registers a test purchase with the backend without going through Play Billing.
    fun _buyProduct(activity: Activity, productName: String) {
        if (isReady.value!!) {
            isReady.postValue(false)
            isSubscribeSuccessful.postValue(false)
            viewModelScope.launch {
                // Both IDs embed the current time in milliseconds, so each test request carries
                // distinct values. Price is sent empty.
                PritarelAPI.sendRequestAsync(
                    ApiRequest.BuyProductRequest(
                        price = "",
                        paywall = paywall.value.toString(),
                        androidId = Constants.getAndroidId(activity),
                        purchaseToken = "test_purchase_token_${System.currentTimeMillis()}",
                        orderId = "test_order_id_${System.currentTimeMillis()}",
                        productSku = productName
                    )
                ) { it: ApiResponse.BuyProductResponse ->
                    isReady.postValue(false)
                    // The callback above posts isReady false, so after this call the gate is not
                    // reopened here.
                    if (it.success) {
                        Constants.setPremium(true)
                        premium.postValue(true)
                        isSubscribeSuccessful.postValue(true)
                    }
                }

            }
        }
    }

    /**
     * Matching is by substring, and the last matching product wins. For example, "monthly" matches
     * only the product ID "monthly" among the three queried IDs. The offer token comes from the
     * first subscription offer; without one, the params omit it.
     */
    fun buyProduct(activity: Activity, productName: String) {
        if (isReady.value!!) {
            (isReady.postValue(false))
            (isSubscribeSuccessful.postValue(false))
            var curProduct: ProductDetails? = null
            var offerToken: String? = null
            productDetails.value?.forEach {
                if (it.productId.contains(productName)) {
                    (buyingProduct.postValue(it))
                    curProduct = it
                    offerToken = it.subscriptionOfferDetails?.get(0)?.offerToken
                }
            }
            val productDetailsParamsList = listOf(
                curProduct?.let {
                    if (offerToken != null) BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(it).setOfferToken(offerToken!!).build()
                    else BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(curProduct!!).build()
                }
            )
            // No product matched, so the list holds a single null and no flow is launched. isReady
            // has already been posted false above.
            if (productDetailsParamsList[0] == null) {
                return
            }
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList).build()
            // The outcome arrives asynchronously in purchasesUpdatedListener, not as a return
            // value here.
            billingClient.launchBillingFlow(activity, billingFlowParams)
        }
    }

    /**
     * Unlike buyProduct, this returns the first product whose ID contains the name. It returns
     * null when the gate is closed, the list is null or nothing matches.
     */
    fun getProductDetails(productName: String): ProductDetails? {
        if (isReady.value!!) {
            for (product in productDetails.value ?: return null) {
                if (product.productId.contains(productName)) {
                    return product
                }
            }
        } else {
            return null
        }
        return null
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the billing connection when the ViewModel is cleared.
        billingClient.endConnection()
    }

    /**
     * Builds one SUBS product entry per fixed ID and runs the suspending queryProductDetails on
     * IO.
     */
    suspend fun processPurchases() {
        val productIds = listOf("weekly", "monthly", "yearly")
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        for (product in productIds) {
            productList.add(
                QueryProductDetailsParams.Product.newBuilder().setProductId(product)
                    .setProductType(
                        BillingClient.ProductType.SUBS
                    ).build()
            )
        }

        val params = QueryProductDetailsParams.newBuilder()
        params.setProductList(productList)
        withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(params.build())
        }.let { result ->
            if (result.productDetailsList != null && (result.productDetailsList as List<ProductDetails>).isNotEmpty()) {
                isReady.postValue(true)
                productsReady.postValue(true)
            }
            productDetails.postValue(result.productDetailsList)
        }
    }

    /**
     * Returns as soon as the query is issued, because results arrive in the callback.
     * processPurchases can therefore start before this callback runs.
     */
    suspend fun queryLastPurchases() {
        if (isReady.value == true) {
            (billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                    .build()
            ) { billingResult, purchasesList ->
                for (purchase in purchasesList) {
                    Log.d("BILLINGPURCHASES", purchase.originalJson)
                }
                // Any returned subscription purchase sets premium, whatever its state. With zero
                // purchases, premium is left unchanged, but queriedLastPurchases is still set
                // true.
                if (purchasesList.size > 0) {
                    Constants.setPremium(true)
                    premium.postValue(true)
                }
                queriedLastPurchases.postValue(true)
            })
        }
    }
}
