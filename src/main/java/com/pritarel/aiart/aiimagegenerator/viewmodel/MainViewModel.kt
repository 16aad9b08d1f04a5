/*
 * Keeps screen state and sends user actions to a remote API through PritarelAPI.sendRequestAsync,
 * each call inside a coroutine tied to this view model's lifetime. On creation it asks for styles
 * and recent images and logs in with the device's Android ID. The login reply stores an auth token
 * and then fetches the user's creations, so that request runs only after the token is set. List
 * results are appended to Compose state lists that the UI observes, while one-off requests return
 * their result through a callback from the caller.
 */
package com.pritarel.aiart.aiimagegenerator.viewmodel

import android.app.Application
import android.content.Context

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.pritarel.aiart.aiimagegenerator.api.PritarelAPI
import com.pritarel.aiart.aiimagegenerator.api.requests.ApiRequest
import com.pritarel.aiart.aiimagegenerator.api.responses.ApiResponse
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import com.pritarel.aiart.aiimagegenerator.models.GeneratedImage
import com.pritarel.aiart.aiimagegenerator.models.Style

import kotlinx.coroutines.launch

class MainViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Compose snapshot lists, so adding to them triggers recomposition of any UI that reads them.
     */
    val styles = mutableStateListOf<Style>()
    val lastgenerateds = mutableStateListOf<GeneratedImage>()
    val getcreations = mutableStateListOf<GeneratedImage>()
    val openPaywall = mutableStateOf(false)

    /**
     * The three requests are launched in this order, but nothing here waits for one to finish
     * before the next starts.
     */
    init {
        styles()
        lastgenerateds()
        login(application.applicationContext)
    }


    /**
     * The callback runs only when the reply carries data; otherwise the caller hears nothing.
     */
    fun check(
        id: String,
        callback: (String) -> Unit
    ) {
        viewModelScope.launch {
            PritarelAPI.sendRequestAsync(
                ApiRequest.CheckRequest(id)
            ) { response: ApiResponse.CheckResponse ->
                response.data?.let { callback(it) }
            }
        }
    }

    /**
     * A failed reply sends the literal "error" to the callback, so callers must compare against
     * that string; a successful reply with no data sends nothing.
     */
    fun enhance(
        image: String,
        face_beatifuer: String,
        callback: (String) -> Unit
    ) {
        viewModelScope.launch {
            PritarelAPI.sendRequestAsync(
                ApiRequest.EnhanceRequest(image, face_beatifuer)
            ) { response: ApiResponse.EnhanceResponse ->
                if (response.success){
                    response.data?.let { callback(it) }
                }else{
                    callback("error")
                }

            }
        }
    }

    /**
     * Only non-null credit values are passed on.
     */
    fun fullcredit(
        context: Context,
        callback: (Int) -> Unit
    ) {
        viewModelScope.launch {
            PritarelAPI.sendRequestAsync(
                ApiRequest.FullCreditRequest(Constants.getAndroidId(context))
            ) { response: ApiResponse.FullCreditResponse ->
                response.data?.let { callback(it) }
            }
        }
    }

    fun generate(
        prompt: String,
        negative_prompt: String,
        style: String,
        model: String,
        hd: String,
        aspect_ratio: String,
        data: String,
        callback: (String) -> Unit
    ) {
        viewModelScope.launch {
            // The request's constructor takes negative_prompt fourth, after style and model, not
            // in this method's parameter order.
            PritarelAPI.sendRequestAsync(
                ApiRequest.GenerateRequest(prompt, style, model, negative_prompt, hd, aspect_ratio, data)
            ) { response: ApiResponse.GenerateResponse ->
                 if(response.success){
                     response.data?.let { callback(it) }
                 }else{

                     // Same "error" marker as in enhance.
                     callback("error")
                 }

            }
        }
    }

    /**
     * Each call appends to getcreations without clearing it, so calling twice lists every creation
     * twice.
     */
    fun getcreations() {
        viewModelScope.launch {
            PritarelAPI.sendRequestAsync(
                ApiRequest.GetCreationsRequest("")
            ) { response: ApiResponse.GetCreationsResponse ->
                response.data?.let { getcreations.addAll(it) }
            }
        }
    }

    fun lastgenerateds() {
        viewModelScope.launch {
            PritarelAPI.sendRequestAsync(
                ApiRequest.LastGeneratedImagesRequest("")
            ) { response: ApiResponse.LastGeneratedImagesResponse ->
                response.data?.let { lastgenerateds.addAll(it) }
            }
        }
    }


    /**
     * Called from init with the application context.
     */
    fun login(
        context: Context
    ) {
        viewModelScope.launch {
            PritarelAPI.sendRequestAsync(
                ApiRequest.LoginRequest(Constants.getAndroidId(context))
            ) { response: ApiResponse.LoginResponse ->
                Constants.setAuthToken(response.data?.token.toString())
                // Runs inside the reply callback, after the token is stored, so the creations
                // request can use it.
                getcreations()
            }
        }
    }

    /**
     * Like fullcredit, the callback gets an Int only when the reply has data.
     */
    fun settings(
        context: Context,
        callback: (Int) -> Unit
    ) {
        viewModelScope.launch {
            PritarelAPI.sendRequestAsync(
                ApiRequest.SettingsRequest(Constants.getAndroidId(context))
            ) { response: ApiResponse.SettingsResponse ->
                response.data?.let { callback(it) }
            }
        }
    }

    /**
     * Appends, like getcreations; init makes the first call.
     */
    fun styles() {
        viewModelScope.launch {
            PritarelAPI.sendRequestAsync(
                ApiRequest.StylesRequest("")
            ) { response: ApiResponse.StylesResponse ->
                response.data?.let { styles.addAll(it) }
            }
        }
    }


}
