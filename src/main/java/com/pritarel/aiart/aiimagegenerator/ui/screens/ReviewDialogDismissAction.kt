/*
 * Dismiss handler that first runs the supplied callback, then deletes the file named by fileUri
 * when a Uri is set and that file exists.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.net.Uri

import androidx.compose.runtime.MutableState

import java.io.File

private class ReviewDialogDismissAction(
    private val onDismiss: () -> Unit,
    private val fileUri: MutableState<Uri?>
) : () -> Unit {
    override fun invoke() {
        onDismiss()
        fileUri.value?.let { uri ->
            val file = File(uri.toString())
            if (file.exists()) {
                file.delete()
            }
        }
    }
}
