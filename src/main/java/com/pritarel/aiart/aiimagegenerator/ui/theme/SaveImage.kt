package com.pritarel.aiart.aiimagegenerator.ui.theme

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.pritarel.aiart.aiimagegenerator.R

/**
 * Saves the bitmap as "$title.png" to the gallery (Pictures/<app name> on API 29+) and returns
 * its Uri, or null if it could not be written. Before API 29 this needs WRITE_EXTERNAL_STORAGE.
 */
fun saveImage(context: Context, bitmap: Bitmap, title: String): Uri? {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "$title.png")
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(
                MediaStore.Images.Media.RELATIVE_PATH,
                "${Environment.DIRECTORY_PICTURES}/${context.getString(R.string.app_name)}"
            )
        }
    }
    val resolver = context.contentResolver
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
    val written = resolver.openOutputStream(uri)?.use {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
    } ?: false
    // An empty entry would show as a broken image in the gallery, so it is removed.
    if (!written) {
        resolver.delete(uri, null, null)
        return null
    }
    return uri
}
