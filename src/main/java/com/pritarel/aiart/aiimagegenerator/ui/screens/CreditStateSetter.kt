/*
 * Function object that stores each credit count it receives in a shared Compose state, replacing
 * the old value.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.MutableState

internal class CreditStateSetter(
    private val creditState: MutableState<Int>
) : (Int) -> Unit {
    override fun invoke(credits: Int) {
        creditState.value = credits
    }
}
