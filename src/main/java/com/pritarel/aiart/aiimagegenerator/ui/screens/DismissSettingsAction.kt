/*
 * Closes a dialog by setting the visibility state it holds to false when invoked.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.MutableState

private class DismissSettingsAction(
    private val showDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showDialog.value = false
    }
}
