/*
 * Loads the bitmap at the given URL and writes it into a Compose state holder, replacing the
 * previous value.
 */
package com.pritarel.aiart.aiimagegenerator.ui.theme

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

suspend fun loadWatermarkImage(context: Context, url: String, imageBitmap: MutableState<Bitmap>) {
    val bitmap = loadImageBitmap(context, url)
    imageBitmap.value = bitmap
}
