package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.MutableState
import java.io.File
import kotlin.Unit

internal class ResultDismissAction(
    private val onDismiss: Function0<Unit>,
    private val fileUri: MutableState<android.net.Uri?>,
    private val originalFileUri: MutableState<android.net.Uri?>,
) : Function0<Unit> {
    /**
     * Calls onDismiss before deleting. Each URI's string form is treated as a file path, and null
     * or nonexistent paths are skipped. The states are not cleared.
     */
    override fun invoke() {
        onDismiss()
        fileUri.value?.let {
            val file = File(it.toString())
            if (file.exists()) file.delete()
        }
        originalFileUri.value?.let {
            val file = File(it.toString())
            if (file.exists()) file.delete()
        }
    }
}
