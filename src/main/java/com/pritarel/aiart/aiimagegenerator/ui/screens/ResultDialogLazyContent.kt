/*
 * Fills a lazy list through a reusable function object: invoking it with a LazyListScope adds one
 * item that renders ResultDialogItem, with every constructor value forwarded unchanged. The
 * MutableState holders are passed as the same objects, so writes made inside the item reach
 * whoever built this object.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

internal class ResultDialogLazyContent(
    private val bitmap: MutableState<Bitmap?>,
    private val originalBitmap: MutableState<Bitmap?>,
    private val result: String,
    private val column: ColumnScope,
    private val prompt: String,
    private val context: Context,
    private val originalFileUri: MutableState<Uri?>,
    private val fileUri: MutableState<Uri?>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Each invocation adds another item, so invoking twice on one scope yields two copies.
        lazyColumn.item {
            ResultDialogItem(
                bitmap = bitmap,
                originalBitmap = originalBitmap,
                result = result,
                thisColumn = column,
                prompt = prompt,
                context = context,
                originalFileUri = originalFileUri,
                fileUri = fileUri
            )
        }
    }
}
