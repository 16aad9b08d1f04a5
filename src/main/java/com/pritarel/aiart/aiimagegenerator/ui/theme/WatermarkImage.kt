package com.pritarel.aiart.aiimagegenerator.ui.theme

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads the image at imageUrl, draws watermarkText on a copy, shows the copy and reports
 * (watermarked, original) to resultBitmapUpdater so share and download get both. Until the load
 * succeeds (or if it fails) a small progress mark is shown.
 */
@Composable
fun WatermarkImage(
    modifier: Modifier = Modifier,
    resultBitmapUpdater: ((Bitmap, Bitmap) -> Unit)? = null,
    imageUrl: String = "",
    watermarkText: String = "",
) {
    val context = LocalContext.current
    // The helpers need non-null states, so both start on a 1x1 placeholder.
    val placeholder = remember { Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) }
    val loadedState = remember(imageUrl) { mutableStateOf(placeholder) }
    val shownState = remember(imageUrl) { mutableStateOf(placeholder) }

    // The states and the callback are written on the main thread, whatever thread the loader
    // and the watermarking finish on.
    LaunchedEffect(imageUrl, watermarkText) {
        withContext(Dispatchers.Main) {
            try {
                loadWatermarkImage(context, imageUrl, loadedState)
                val loaded = loadedState.value
                applyWatermark(
                    shownState,
                    { watermarked -> resultBitmapUpdater?.invoke(watermarked, loaded) },
                    loaded.asImageBitmap(),
                    watermarkText
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed load leaves the placeholder (and the progress mark) in place.
            }
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        val shown = shownState.value
        if (shown === placeholder) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                color = PritarelThemes.Colors.Blue
            )
        } else {
            Image(
                bitmap = remember(shown) { shown.asImageBitmap() },
                contentDescription = imageUrl,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/**
 * Loads the URL through Coil into a software bitmap (hardware bitmaps cannot be drawn on or
 * compressed); throws IOException when the load fails.
 */
suspend fun loadImageBitmap(context: Context, url: String): Bitmap {
    val request = ImageRequest.Builder(context)
        .data(url)
        .allowHardware(false)
        .build()
    return when (val result = context.imageLoader.execute(request)) {
        is SuccessResult -> result.drawable.toBitmap()
        is ErrorResult -> throw IOException("Could not load image $url", result.throwable)
    }
}

/**
 * A mutable ARGB_8888 copy of the image with watermarkText drawn in translucent white near the
 * bottom edge, sized to the image width; an empty text gives the plain copy.
 */
fun addWatermarkToBitmap(imageBitmap: ImageBitmap, watermarkText: String): Bitmap {
    val copy = imageBitmap.asAndroidBitmap().copy(Bitmap.Config.ARGB_8888, true)
    if (watermarkText.isEmpty()) return copy
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.WHITE
        alpha = 150
        textSize = copy.width / 18f
        textAlign = Paint.Align.CENTER
        // A soft shadow keeps the text readable on light images.
        setShadowLayer(4f, 0f, 0f, android.graphics.Color.argb(120, 0, 0, 0))
    }
    Canvas(copy).drawText(watermarkText, copy.width / 2f, copy.height - paint.textSize, paint)
    return copy
}
