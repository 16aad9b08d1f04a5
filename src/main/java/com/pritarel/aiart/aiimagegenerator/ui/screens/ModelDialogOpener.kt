/*
 * Callback that sets the model dialog flag to true; repeated calls leave it true.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.MutableState

internal class ModelDialogOpener(
    private val modelDialogShow: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        modelDialogShow.value = true
    }
}
