/*
 * Runs the dismiss callback first, then removes the files named by both URI holders.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.net.Uri
import androidx.compose.runtime.MutableState
import java.io.File

internal class ResultDismissAction(
    private val onDismiss: () -> Unit,
    private val fileUri: MutableState<Uri?>,
    private val originalFileUri: MutableState<Uri?>,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        // A null holder is skipped; otherwise the URI's string form is used as a file path,
        // deleted only if it exists.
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
