/*
 * Writes a bitmap pair into two state holders: the first argument into bitmap, the second into
 * originalBitmap.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

internal class ResultBitmapCallback(
    private val bitmap: MutableState<Bitmap?>,
    private val originalBitmap: MutableState<Bitmap?>,
) : (Bitmap, Bitmap) -> Unit {
    override fun invoke(watermarked: Bitmap, original: Bitmap) {
        bitmap.value = watermarked
        originalBitmap.value = original
    }
}
