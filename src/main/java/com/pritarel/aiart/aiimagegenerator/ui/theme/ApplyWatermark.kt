/*
 * Produces a watermarked bitmap from an image and text using addWatermarkToBitmap on the IO
 * dispatcher, then publishes it to a Compose state and a callback.
 */
package com.pritarel.aiart.aiimagegenerator.ui.theme

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun applyWatermark(bitmapSource: MutableState<Bitmap>, bitmapCallback: (Bitmap) -> Unit, imageBitmap: ImageBitmap, watermarkText: String) {
    val watermarkedBitmap = withContext(Dispatchers.IO) { addWatermarkToBitmap(imageBitmap, watermarkText) }
    // The code resumes on the caller's context, so the state write and the callback run only after
    // the watermarking finishes.
    bitmapSource.value = watermarkedBitmap
    bitmapCallback(watermarkedBitmap)
}
