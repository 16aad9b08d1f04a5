/*
 * Loads the bitmap at a generated image's output location and stores it in a Compose state, so
 * readers of that state recompose.
 */
package com.pritarel.aiart.aiimagegenerator.ui.theme

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import com.pritarel.aiart.aiimagegenerator.models.GeneratedImage

suspend fun loadGeneratedImageBitmap(
    context: Context,
    generatedImage: GeneratedImage,
    imageBitmap: MutableState<Bitmap>,
) {
    val bitmap = loadImageBitmap(context, generatedImage.output)
    // If loadImageBitmap throws, this line never runs and the state keeps its previous bitmap.
    imageBitmap.value = bitmap
}
