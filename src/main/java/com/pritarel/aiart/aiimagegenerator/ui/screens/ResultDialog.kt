/*
 * Presents a generated result in a full-screen dialog over a vertical gradient, with a header
 * above a scrolling list whose items come from ResultDialogLazyContent. The bitmap and Uri states
 * are created here and handed to that list builder, so whatever it stores survives recomposition
 * and can be read by the close handlers. There are two ways to close the dialog, and each calls
 * onDismiss first. A back press deletes only the file behind fileUri, while the header's close
 * action deletes the files behind both Uris.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes
import java.io.File

// Full-screen dialog showing the generated result; dismissing it removes the saved result file.
@Composable
fun ResultDialog(
    result: String,
    prompt: String,
    showDialog: MutableState<Boolean> = mutableStateOf(false),
    onDismiss: () -> Unit
) {
    // These hold state across recompositions; the result item fills the bitmaps and the share
    // action the Uris, which are read when the dialog is dismissed.
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    val originalBitmap = remember { mutableStateOf<Bitmap?>(null) }
    // The current context is read during composition so it can be handed to the list builder along
    // with the state holders.
    val context = LocalContext.current
    val fileUri = remember { mutableStateOf<Uri?>(null) }
    val originalFileUri = remember { mutableStateOf<Uri?>(null) }

    // Because dismissOnClickOutside is off, a tap outside does nothing, so this request comes from
    // a back press. Turning usePlatformDefaultWidth off lets the Box span the whole screen instead
    // of the platform dialog width.
    Dialog(
        onDismissRequest = {
            onDismiss()
            fileUri.value?.let {
                // The Uri's string form is used directly as a file path. When nothing exists at
                // that path, deletion is simply skipped.
                val file = File(it.toString())
                if (file.exists()) file.delete()
            }
        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            PritarelThemes.Colors.Black,
                            PritarelThemes.Colors.BG1,
                            PritarelThemes.Colors.BG2,
                            PritarelThemes.Colors.BG3
                        )
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                DialogHeader(
                    ComposableSingletonsMainScreenKt.resultTitle,
                    {
                        // onDismiss runs before the deletions, so the caller is notified first.
                        // The originalFileUri file is also removed here, unlike on the back-press
                        // path.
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
                )

                // Besides the state holders, the builder receives the result, the prompt text, the
                // context and the enclosing ColumnScope as this.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    content = ResultDialogLazyContent(
                        bitmap, originalBitmap, result, this, prompt, context, originalFileUri, fileUri
                    )
                )
            }
        }
    }
}
