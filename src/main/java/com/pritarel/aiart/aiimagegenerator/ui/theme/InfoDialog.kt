/*
 * Shows a modal message dialog with an optional animated image from a raw resource, a centred
 * title and message, and one or two buttons side by side. The first button and any dismiss request
 * both call onDismiss. The second button calls onSecondButton and is shown only when its label is
 * non-empty. The animation loads through a Coil loader that can play GIFs, kept across
 * recompositions while the context stays the same.
 */
package com.pritarel.aiart.aiimagegenerator.ui.theme

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder

/**
 * Message dialog: the raw animation at width dp (when withAnim), title, message, button 1 calling
 * onDismiss, and button 2 calling onSecondButton, left out when btnName2 is empty.
 */
@Composable
fun InfoDialog(
    rawRes: Int,
    withAnim: Boolean,
    width: Int,
    title: String,
    message: String,
    btnName1: String,
    btnName2: String,
    onDismiss: () -> Unit,
    onSecondButton: () -> Unit,
) {
    // A back press or a tap outside the dialog calls onDismiss, the same callback as button 1, so
    // every way out except button 2 has the same effect.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(Card)
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (withAnim) {
                val context = LocalContext.current
                // The default loader shows only a GIF's first frame; this one animates it.
                val gifLoader = remember(context) {
                    // remember keyed by context builds the loader once and reuses it on
                    // recomposition, instead of building a new ImageLoader each time the dialog
                    // redraws.
                    ImageLoader.Builder(context)
                        .components {
                            // ImageDecoderDecoder relies on the platform ImageDecoder, which
                            // exists from API 28 (P). Older devices fall back to Coil's own
                            // GifDecoder.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                add(ImageDecoderDecoder.Factory())
                            } else {
                                add(GifDecoder.Factory())
                            }
                        }
                        .build()
                }
                // The model is a resource id, which Coil loads from resources. The image is a
                // square of width dp on each side; for example, width 150 gives 150dp by 150dp.
                AsyncImage(
                    model = rawRes,
                    contentDescription = null,
                    imageLoader = gifLoader,
                    modifier = Modifier.size(width.dp)
                )
                Spacer(Modifier.height(10.dp))
            }
            Text(text = title, style = TextStyles.XLMedium, textAlign = TextAlign.Center)
            Spacer(Modifier.height(8.dp))
            Text(
                text = message,
                style = TextStyles.Normal,
                color = PritarelThemes.Colors.LightGray,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(20.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Both buttons take weight 1f. With two buttons, each gets half the row minus the
                // 10dp gap. With btnName2 empty, button 1 spans the full width.
                Button(
                    onClick = onDismiss,
                    colors = ButtonDefaults.buttonColors(containerColor = PritarelThemes.Colors.Blue),
                    modifier = Modifier.weight(1f)
                ) {
                    OkeyButtonLabel(btnName1)
                }
                // An empty btnName2 is the only thing that removes the second button, and then
                // onSecondButton can never be called.
                if (btnName2.isNotEmpty()) {
                    Button(
                        onClick = onSecondButton,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = PritarelThemes.Colors.DarkGray
                        ),
                        modifier = Modifier.weight(1f)
                    ) {
                        DismissButtonLabel(btnName2)
                    }
                }
            }
        }
    }
}
