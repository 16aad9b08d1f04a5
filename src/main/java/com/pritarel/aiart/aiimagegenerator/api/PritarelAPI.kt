/*
 * Sends each backend call through one shared Retrofit client. It picks the ApiService endpoint
 * from the ApiRequest subtype and passes Constants.authToken with it. sendRequest starts the call
 * in a lifecycle coroutine and returns at once, while sendRequestAsync suspends in the caller's
 * coroutine. Both log the request as JSON and hand a successful body to the callback. On an HTTP
 * error or an exception they only log, and the callback never runs.
 */
package com.pritarel.aiart.aiimagegenerator.api

import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.gson.Gson
import com.pritarel.aiart.aiimagegenerator.api.requests.ApiRequest
import com.pritarel.aiart.aiimagegenerator.api.responses.ApiService
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds no instance state; all members live in the companion object.
 */
class PritarelAPI {
    companion object {
        /**
         * Built once on first access; lazy synchronizes this by default. The system property
         * pritarel.baseUrl points the app at another backend, such as a local one.
         */
        private val retrofitInstance: Retrofit by lazy {
            Retrofit.Builder()
                .baseUrl(System.getProperty("pritarel.baseUrl") ?: "https://203.0.113.10:9658/")
                .addConverterFactory(GsonConverterFactory.create()) // Convert JSON to objects
                .build()
        }

        /**
         * The first access also builds retrofitInstance, so the client is created only when a
         * request is first made.
         */
        val apiService: ApiService by lazy {
            retrofitInstance.create(ApiService::class.java)
        }

        /**
         * Returns the same shared instance that apiService uses.
         */
        val retrofit: Retrofit
            get() = retrofitInstance

        /**
         * The callback runs later inside a coroutine of lifecycleScope, which runs on the main
         * dispatcher by default and is cancelled when its lifecycle is destroyed.
         */
        fun <T> sendRequest(
            lifecycleScope: LifecycleCoroutineScope,
            request: ApiRequest,
            callback: (T) -> Unit
        ) {
            lifecycleScope.launch {
                try {
                    Log.d("PritarelAPIDetails", Gson().toJson(request))
                    // A request type with no branch here throws, and the catch below only logs it,
                    // so such a request never reaches the server or the callback.
                    val response = when (request) {
                        is ApiRequest.LoginRequest -> apiService.loginUser(Constants.authToken, request)
                        is ApiRequest.GenerateRequest -> apiService.generate(Constants.authToken, request)
                        is ApiRequest.EnhanceRequest -> apiService.enhance(Constants.authToken, request)
                        is ApiRequest.StylesRequest -> apiService.styles(Constants.authToken, request)
                        is ApiRequest.LastGeneratedImagesRequest -> apiService.lastgenerateds(
                            Constants.authToken,
                            request
                        )

                        is ApiRequest.GetCreationsRequest -> apiService.getcreations(
                            Constants.authToken,
                            request
                        )

                        is ApiRequest.CheckRequest -> apiService.check(Constants.authToken, request)
                        is ApiRequest.BuyProductRequest -> apiService.buyProduct(
                            Constants.authToken,
                            request
                        )

                        is ApiRequest.SettingsRequest -> apiService.settings(
                            Constants.authToken,
                            request
                        )

                        is ApiRequest.FullCreditRequest -> apiService.fullcredit(
                            Constants.authToken,
                            request
                        )

                        else -> throw IllegalArgumentException("Unsupported request type")
                    }

                    if (response.isSuccessful) {
                        val body = response.body()
                        // The cast to T is unchecked because of erasure, so a wrong T fails only
                        // where the callback uses the value. Any exception thrown inside the
                        // callback is caught and logged below. A response without a body passes
                        // null.
                        callback(body as T)
                    } else {
                        // Reading errorBody consumes the error stream, so it can be read only once
                        // per response.
                        val errorBody = response.errorBody()?.string()
                        Log.e("PritarelAPI", "Error response: ${response.code()}: $errorBody")
                    }
                } catch (e: Exception) {
                    // This also catches CancellationException, so a destroyed lifecycle logs a
                    // failure and the coroutine simply ends.
                    Log.e("PritarelAPI", "Request failed: ${e.message}")
                }
            }
        }

        /**
         * Returns after the callback has run or the failure has been logged. The caller can tell
         * success only by whether the callback was invoked.
         */
        suspend fun <T> sendRequestAsync(
            request: ApiRequest,
            callback: (T) -> Unit
        ) {
            try {
                Log.d("PritarelAPIDetails", Gson().toJson(request))
                val response = when (request) {
                    is ApiRequest.LoginRequest -> apiService.loginUser(Constants.authToken, request)
                    is ApiRequest.GenerateRequest -> apiService.generate(
                        Constants.authToken,
                        request
                    )

                    is ApiRequest.EnhanceRequest -> apiService.enhance(Constants.authToken, request)
                    is ApiRequest.StylesRequest -> apiService.styles(Constants.authToken, request)
                    is ApiRequest.LastGeneratedImagesRequest -> apiService.lastgenerateds(
                        Constants.authToken,
                        request
                    )

                    is ApiRequest.GetCreationsRequest -> apiService.getcreations(
                        Constants.authToken,
                        request
                    )


                    is ApiRequest.CheckRequest -> apiService.check(Constants.authToken, request)
                    is ApiRequest.BuyProductRequest -> apiService.buyProduct(
                        Constants.authToken,
                        request
                    )

                    is ApiRequest.SettingsRequest -> apiService.settings(
                        Constants.authToken,
                        request
                    )
                    is ApiRequest.FullCreditRequest -> apiService.fullcredit(Constants.authToken,request)

                    else -> throw IllegalArgumentException("Unsupported request type")
                }

                // Logged before the status check, so an error response shows a null body here.
                Log.d("PritarelAPI","${request::class.java.name}: ${response.body()}")

                if (response.isSuccessful) {
                    val body = response.body()
                    Log.d("PritarelAPI","${request::class.java.name}: $body")
                    callback(body as T)
                } else {
                    val errorBody = response.errorBody()?.string()
                    Log.e("PritarelAPI", "Error response: ${response.code()}: $errorBody")
                }
            } catch (e: CancellationException) {
                // The caller's coroutine was cancelled: it stops here too.
                throw e
            } catch (e: Exception) {
                // Network and conversion errors, unsupported request types and exceptions from the
                // callback all end up here. None of them reach the caller.
                Log.e("PritarelAPI", "Request failed: ${e.message}")
            }
        }
    }
}
