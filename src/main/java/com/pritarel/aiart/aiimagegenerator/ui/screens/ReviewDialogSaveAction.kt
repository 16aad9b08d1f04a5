/*
 * Save handler that writes one bitmap to the gallery through saveImage and shows a short toast.
 * Constants.premium picks the source: premium saves originalBitmap, otherwise bitmap. If the
 * picked state holds null, nothing is saved and no toast appears.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.widget.Toast

import androidx.compose.runtime.MutableState

import com.pritarel.aiart.aiimagegenerator.R
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import com.pritarel.aiart.aiimagegenerator.ui.theme.saveImage

internal class ReviewDialogSaveAction(
    private val originalBitmap: MutableState<Bitmap?>,
    private val bitmap: MutableState<Bitmap?>,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        if (Constants.premium) {
            originalBitmap.value?.let { bitmap ->
                saveImage(context, bitmap, System.currentTimeMillis().toString())
                Toast.makeText(context, R.string.saved_to_gallery, Toast.LENGTH_SHORT).show()
            }
        } else {
            bitmap.value?.let { bitmap ->
                saveImage(context, bitmap, System.currentTimeMillis().toString())
                Toast.makeText(context, R.string.saved_to_gallery, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
