/*
 * Hides a dialog by setting its shared visibility state to false when invoked.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.MutableState

class StyleSelectDialogClose(private val showDialog: MutableState<Boolean>) : () -> Unit {

    override fun invoke() {
        showDialog.value = false
    }
}
