package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.MutableState

/**
 * Writes the text as given; an empty string replaces the prompt too.
 */
internal class PromptStateSetter(
    private val promptState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(prompt: String) {
        promptState.value = prompt
    }
}
