/*
 * When invoked, builds a Settings object from the current negative-prompt text, HD flag and aspect
 * ratio value, and hands it to onDismiss.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.MutableState
import com.pritarel.aiart.aiimagegenerator.models.Settings

class SettingsSaveAction(
    private val negativePromptsValueState: MutableState<String>,
    private val hdValueState: MutableState<Boolean>,
    private val selectedAspectRatioValueState: MutableState<String>,
    private val onDismiss: (Settings) -> Unit
) : () -> Unit {

    override fun invoke() {
        // States are read at call time, so edits made after construction are included; the HD
        // Boolean becomes "hd" when true and "not_hd" when false.
        onDismiss(
            Settings(
                negativePromptsValueState.value,
                if (hdValueState.value) {
                    "hd"
                } else {
                    "not_hd"
                },
                selectedAspectRatioValueState.value
            )
        )
    }
}
