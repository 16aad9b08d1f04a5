/*
 * Groups the request payloads as immutable data classes under one sealed interface, so a `when`
 * over ApiRequest can cover every request type without an else branch.
 */
package com.pritarel.aiart.aiimagegenerator.api.requests

sealed interface ApiRequest {
    /**
     * fcmToken falls back to "-" when a caller passes only androidId.
     */
    data class LoginRequest(val androidId: String, val fcmToken: String = "-") : ApiRequest
    data class BuyProductRequest(
        val price: String,
        val paywall: String,
        val androidId: String,
        val purchaseToken: String,
        val orderId: String,
        val productSku: String
    ) : ApiRequest

    data class FullCreditRequest(val androidId: String) : ApiRequest
    data class GetCreationsRequest(val androidId: String) : ApiRequest

    /**
     * Every field, including hd and aspect_ratio, is a String, so any parsing is left to the code
     * that builds or reads it.
     */
    data class GenerateRequest(
        val prompt: String,
        val style: String,
        val model: String,
        val negative_prompt: String,
        val hd: String,
        val aspect_ratio: String,
        val data: String
    ) : ApiRequest

    data class EnhanceRequest(val image: String, val face_beatifuer: String) : ApiRequest
    data class CheckRequest(val id: String) : ApiRequest
    data class LastGeneratedImagesRequest(val androidId: String) : ApiRequest
    data class SettingsRequest(val androidId: String) : ApiRequest
    data class StylesRequest(val androidId: String) : ApiRequest
}
