/*
 * Shows a full-screen review dialog for a generated image and deletes files tied to the preview
 * when it closes. Four state holders for bitmaps and file URIs go to ReviewResultsContent, which
 * builds the list. Two close handlers read the URIs when invoked, call onDismiss first, then
 * delete the matching files.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.pritarel.aiart.aiimagegenerator.models.GeneratedImage
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes
import java.io.File

// Review dialog that previews a generated image and removes its temporary files when closed.
@Composable
fun ReviewDialog(
    result: GeneratedImage,
    onDismiss: () -> Unit
) {
    // These holders are created once per composition and shared by reference with
    // ReviewResultsContent, so any values it writes are what the close handlers later read.
    val bitmap = remember { mutableStateOf<Bitmap?>(null) }
    val originalBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val context = LocalContext.current
    val fileUri = remember { mutableStateOf<Uri?>(null) }
    val originalFileUri = remember { mutableStateOf<Uri?>(null) }

    // The state objects keep the same identity across recompositions, so this lambda is rebuilt
    // only when onDismiss changes; it reads .value when invoked, so it gets the current URIs.
    val onDismissWithCleanup: () -> Unit = remember(onDismiss, fileUri, originalFileUri) {
        {
            onDismiss()
            // The URI's string form is used as a file path; a null URI, or a path with no existing
            // file, is skipped.
            fileUri.value?.let { uri ->
                val file = File(uri.toString())
                if (file.exists()) file.delete()
            }
            originalFileUri.value?.let { uri ->
                val file = File(uri.toString())
                if (file.exists()) file.delete()
            }
        }
    }

    // Back press goes through onDismissWithCleanup, taps outside are ignored, and the platform
    // width limit is off so the content can fill the screen.
    Dialog(
        onDismissRequest = onDismissWithCleanup,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .background(
                    Brush.verticalGradient(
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
                // Unlike the dialog-level handler, this one deletes only the file at fileUri and
                // leaves the file at originalFileUri in place.
                val onHeaderClose: () -> Unit = remember(onDismiss, fileUri) {
                    {
                        onDismiss()
                        fileUri.value?.let { uri ->
                            val file = File(uri.toString())
                            if (file.exists()) file.delete()
                        }
                    }
                }
                DialogHeader(
                    { Text(text = "Review") },
                    onHeaderClose
                )

                // ReviewResultsContent supplies the list content and receives this ColumnScope,
                // the context and all four state holders.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 10.dp),
                    horizontalAlignment = Alignment.Start,
                    content = ReviewResultsContent(
                        bitmap, originalBitmap, result, this, context, originalFileUri, fileUri
                    )
                )
            }
        }
    }
}
