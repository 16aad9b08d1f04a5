/*
 * Share handler that writes the chosen bitmap to a cache file through saveBitmapToCache, stores
 * the returned Uri in a state holder and, only when that Uri is non-null, passes it to
 * shareBitmap. Constants.premium picks originalBitmap with originalFileUri and the name
 * "share_image"; otherwise bitmap with fileUri and "share_image_nw".
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import androidx.compose.runtime.MutableState

import com.pritarel.aiart.aiimagegenerator.consts.Constants

internal class ReviewDialogShareAction(
    private val originalBitmap: MutableState<Bitmap?>,
    private val bitmap: MutableState<Bitmap?>,
    private val context: Context,
    private val originalFileUri: MutableState<Uri?>,
    private val fileUri: MutableState<Uri?>
) : () -> Unit {
    override fun invoke() {
        if (Constants.premium) {
            originalBitmap.value?.let { bitmap ->
                val uri = saveBitmapToCache(context, bitmap, "share_image")
                // The Uri is stored even when null, which clears any earlier value.
                originalFileUri.value = uri
                if (uri != null) {
                    shareBitmap(context, uri)
                }
            }
        } else {
            bitmap.value?.let { bitmap ->
                val uri = saveBitmapToCache(context, bitmap, "share_image_nw")
                fileUri.value = uri
                if (uri != null) {
                    shareBitmap(context, uri)
                }
            }
        }
    }
}
