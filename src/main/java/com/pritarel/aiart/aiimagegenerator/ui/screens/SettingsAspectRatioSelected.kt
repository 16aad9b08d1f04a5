/*
 * Copies a chosen aspect ratio, given as a string value and an index, into two separate Compose
 * states.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

class SettingsAspectRatioSelected(
    private val selectedAspectRatioValueState: MutableState<String>,
    private val selectedAspectRatioIndexState: MutableIntState
) : (Pair<String, Int>) -> Unit {

    override fun invoke(selection: Pair<String, Int>) {
        // For example, the selection ("x", 2) sets the value state to "x" and the index state to
        // 2.
        selectedAspectRatioValueState.value = selection.first
        selectedAspectRatioIndexState.intValue = selection.second
    }
}
