package com.pritarel.aiart.aiimagegenerator.consts

import android.content.Context
import android.provider.Settings
import androidx.compose.runtime.mutableStateOf
import com.android.billingclient.api.ProductDetails

/**
 * App-wide values: the backend token, the premium flag and the links of the profile settings.
 */
object Constants {
    const val privacyPolicyLink = "https://example.com/privacy-policy"
    const val termsUseLink = "https://example.com/terms-of-use"
    const val supportLink = "https://example.com/support"

    /**
     * Sent with every backend request; empty until login stores the token.
     */
    var authToken: String = ""
        private set

    // Held as Compose state, so screens that read premium recompose when a purchase sets it.
    private val premiumState = mutableStateOf(false)
    val premium: Boolean
        get() = premiumState.value

    fun setAuthToken(token: String) {
        authToken = token
    }

    fun setPremium(premium: Boolean) {
        premiumState.value = premium
    }

    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    /**
     * The formatted price of the plan's first offer, or null while the store has not given one.
     */
    fun getPrice(productDetails: ProductDetails): String? =
        productDetails.subscriptionOfferDetails?.firstOrNull()
            ?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice

    fun getFormattedPrice(productDetails: ProductDetails): String = getPrice(productDetails) ?: ""
}
