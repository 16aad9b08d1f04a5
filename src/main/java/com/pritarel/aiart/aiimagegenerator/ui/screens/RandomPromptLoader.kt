/*
 * Suspending helper that fetches a random prompt through the application context and writes it
 * into the prompt state.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.app.Activity

import androidx.compose.runtime.MutableState

internal suspend fun loadRandomPrompt(activity: Activity, prompt: MutableState<String>) {
    val randomPrompt = getRandomPrompt(activity.applicationContext)
    // A null result keeps the current prompt.
    if (randomPrompt != null) {
        prompt.value = randomPrompt
    }
}
