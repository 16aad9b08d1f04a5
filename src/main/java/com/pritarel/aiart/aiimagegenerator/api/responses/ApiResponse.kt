/*
 * Declares a closed set of response shapes, each with a success flag, optional message and error
 * text, and a payload whose type differs by response. Because the interface is sealed, a `when`
 * over ApiResponse can be exhaustive without an else branch.
 */
package com.pritarel.aiart.aiimagegenerator.api.responses

import com.pritarel.aiart.aiimagegenerator.api.models.LoginData
import com.pritarel.aiart.aiimagegenerator.models.GeneratedImage
import com.pritarel.aiart.aiimagegenerator.models.Style

sealed interface ApiResponse {

    /**
     * Every field except success is nullable, so callers must handle a missing payload even when
     * success is true.
     */
    data class CheckResponse(
        val success: Boolean,
        val message: String?,
        val error: String?,
        val data: String?
    ) : ApiResponse

    data class BuyProductResponse(
        val success: Boolean,
        val message: String?,
        val error: String?,
        val data: String?
    ) : ApiResponse

    data class LoginResponse(
        val success: Boolean,
        val message: String?,
        val error: String?,
        val data: LoginData?
    ) : ApiResponse

    /**
     * SettingsResponse and FullCreditResponse have identical fields but stay distinct types, so a
     * `when` can still tell them apart.
     */
    data class SettingsResponse(
        val success: Boolean,
        val message: String?,
        val error: String?,
        val data: Int?
    ) : ApiResponse

    data class StylesResponse(
        val success: Boolean,
        val message: String?,
        val error: String?,
        val data: List<Style>?
    ) : ApiResponse

    data class GenerateResponse(
        val success: Boolean,
        val message: String?,
        val error: String?,
        val data: String?
    ) : ApiResponse

    /**
     * A null list here is a different state from an empty list.
     */
    data class GetCreationsResponse(
        val success: Boolean,
        val message: String?,
        val error: String?,
        val data: List<GeneratedImage>?
    ) : ApiResponse

    data class LastGeneratedImagesResponse(
        val success: Boolean,
        val message: String?,
        val error: String?,
        val data: List<GeneratedImage>?
    ) : ApiResponse

    data class FullCreditResponse(
        val success: Boolean,
        val message: String?,
        val error: String?,
        val data: Int?
    ) : ApiResponse

    /**
     * As data classes, equality and copy cover all four fields.
     */
    data class EnhanceResponse(
        val success: Boolean,
        val message: String?,
        val error: String?,
        val data: String?
    ) : ApiResponse


}
