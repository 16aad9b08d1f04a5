/*
 * Copies each text edit it receives into the held String state, replacing the previous value
 * whole, empty text included.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.MutableState

private class NegativePromptsChange(
    private val negativePromptsValueState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        negativePromptsValueState.value = text
    }
}
