/*
 * Declares the backend calls as a Retrofit interface. Each one is a suspend function that POSTs a
 * typed request as the body to a path relative to the Retrofit base URL, and sends the token in
 * the Authorization header. Each call returns the raw Response around a typed reply, so callers
 * must check the HTTP status and read the body themselves. Error statuses do not throw, but
 * network failures do.
 */
package com.pritarel.aiart.aiimagegenerator.api.responses

import com.pritarel.aiart.aiimagegenerator.api.requests.ApiRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The backend's endpoints; each takes the auth token and its request as the JSON body.
 */
interface ApiService {
    /**
     * The token parameter is a non-null String, so even this call must be given a token value.
     */
    @POST("login")
    suspend fun loginUser(
        @Header("Authorization") token: String,
        @Body request: ApiRequest.LoginRequest
    ): Response<ApiResponse.LoginResponse>

    @POST("generate")
    suspend fun generate(
        @Header("Authorization") token: String,
        @Body request: ApiRequest.GenerateRequest
    ): Response<ApiResponse.GenerateResponse>

    @POST("enhance")
    suspend fun enhance(
        @Header("Authorization") token: String,
        @Body request: ApiRequest.EnhanceRequest
    ): Response<ApiResponse.EnhanceResponse>

    @POST("styles")
    suspend fun styles(
        @Header("Authorization") token: String,
        @Body request: ApiRequest.StylesRequest
    ): Response<ApiResponse.StylesResponse>

    /**
     * The path comes only from the annotation, so renaming the method leaves the server route
     * unchanged.
     */
    @POST("lastgenerateds")
    suspend fun lastgenerateds(
        @Header("Authorization") token: String,
        @Body request: ApiRequest.LastGeneratedImagesRequest
    ): Response<ApiResponse.LastGeneratedImagesResponse>

    @POST("getcreations")
    suspend fun getcreations(
        @Header("Authorization") token: String,
        @Body request: ApiRequest.GetCreationsRequest
    ): Response<ApiResponse.GetCreationsResponse>

    @POST("check")
    suspend fun check(
        @Header("Authorization") token: String,
        @Body request: ApiRequest.CheckRequest
    ): Response<ApiResponse.CheckResponse>

    /**
     * Each endpoint pairs its own nested request and response types, so a change to one call's
     * payload stays within those two classes.
     */
    @POST("buyProduct")
    suspend fun buyProduct(
        @Header("Authorization") token: String,
        @Body request: ApiRequest.BuyProductRequest
    ): Response<ApiResponse.BuyProductResponse>

    @POST("settings")
    suspend fun settings(
        @Header("Authorization") token: String,
        @Body request: ApiRequest.SettingsRequest
    ): Response<ApiResponse.SettingsResponse>

    @POST("fullcredit")
    suspend fun fullcredit(
        @Header("Authorization") token: String,
        @Body request: ApiRequest.FullCreditRequest
    ): Response<ApiResponse.FullCreditResponse>
}
