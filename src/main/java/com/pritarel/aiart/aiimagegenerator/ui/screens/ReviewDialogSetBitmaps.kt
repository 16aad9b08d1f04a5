/*
 * Writes both bitmaps into the shared state holders in one call. The first argument goes to bitmap
 * and the second to originalBitmap, so argument order matters.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.graphics.Bitmap

import androidx.compose.runtime.MutableState

private class ReviewDialogSetBitmaps(
    private val bitmap: MutableState<Bitmap?>,
    private val originalBitmap: MutableState<Bitmap?>
) : (Bitmap, Bitmap) -> Unit {
    override fun invoke(watermarked: Bitmap, original: Bitmap) {
        bitmap.value = watermarked
        originalBitmap.value = original
    }
}
