/*
 * Stores each fullCredits value it receives in the given Compose state, replacing the previous
 * value.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.MutableState

internal class FullCreditStateSetter(
    private val fullCreditState: MutableState<Int>
) : (Int) -> Unit {
    override fun invoke(fullCredits: Int) {
        fullCreditState.value = fullCredits
    }
}
