/*
 * Callback that does the same work as loadRandomPrompt, fetching a random prompt with the
 * application context and storing it, but without suspending.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.app.Activity

import androidx.compose.runtime.MutableState

internal class RandomPromptRefresher(
    private val activity: Activity,
    private val prompt: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        val randomPrompt = getRandomPrompt(activity.applicationContext)
        // A null result leaves the prompt as it was.
        if (randomPrompt != null) {
            prompt.value = randomPrompt
        }
    }
}
