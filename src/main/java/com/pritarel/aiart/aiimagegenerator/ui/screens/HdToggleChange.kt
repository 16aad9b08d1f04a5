/*
 * Writes each toggle value it receives into the held Boolean state, which the caller owns and
 * reads.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.MutableState

private class HdToggleChange(
    private val hdValueState: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        hdValueState.value = enabled
    }
}
