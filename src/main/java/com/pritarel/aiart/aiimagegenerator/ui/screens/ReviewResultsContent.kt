/*
 * Adds the content of a generated image's result screen to a lazy list: a watermarked image, a
 * crop note, the prompt when there is one, and share and download buttons. The class is passed as
 * a LazyListScope content lambda, so invoke runs while the list is built and adds one item whose
 * composable body does the drawing. The bitmap and originalBitmap states are shared three ways:
 * they go to the callback handed to the image, and to both button actions. The share action also
 * gets the two URI states. The ColumnScope is used only for the final weighted spacer.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pritarel.aiart.aiimagegenerator.R
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import com.pritarel.aiart.aiimagegenerator.models.GeneratedImage
import com.pritarel.aiart.aiimagegenerator.ui.theme.IconButtonCircle
import com.pritarel.aiart.aiimagegenerator.ui.theme.PromptResultBox
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes.Colors
import com.pritarel.aiart.aiimagegenerator.ui.theme.Text
import com.pritarel.aiart.aiimagegenerator.ui.theme.TextStyles
import com.pritarel.aiart.aiimagegenerator.ui.theme.WatermarkImage

/**
 * All MutableState arguments are owned by the caller; this class does not create them and only
 * passes them to the image callback and the actions, so their values outlive recompositions of
 * this item.
 */
internal class ReviewResultsContent(
    private val bitmap: MutableState<Bitmap?>,
    private val originalBitmap: MutableState<Bitmap?>,
    private val result: GeneratedImage,
    private val columnScope: ColumnScope,
    private val context: Context,
    private val originalFileUri: MutableState<Uri?>,
    private val fileUri: MutableState<Uri?>
) : (LazyListScope) -> Unit {
    /**
     * Each call adds one item to the receiving list.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        // All sections sit in a single item, so the list composes and scrolls them as one block,
        // not one by one. The image callback is remembered with both state objects as keys, so it
        // is rebuilt only when a different state instance is passed in.
        lazyColumn.item {
            // Create a box to display the image result with watermark
            WatermarkImage(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(300.dp)
                    .clip(RoundedCornerShape(10)),
                resultBitmapUpdater = remember(bitmap, originalBitmap) { ResultBitmapCallback(bitmap, originalBitmap) },
                imageUrl = result.output,
                watermarkText = if (Constants.premium) "" else stringResource(R.string.watermark)
            )

            Spacer(modifier = Modifier.height(15.dp))

            // Add note for cropped/resized image
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(
                    horizontal = 10.dp
                )
            ) {
                Text(
                    text = stringResource(R.string.image_cropped_note),
                    textAlign = TextAlign.Center,
                    style = TextStyles.Light.copy(fontSize = 12.sp),
                    color = Colors.LightGray
                )
            }

            Spacer(modifier = Modifier.height(5.dp))

            // The prompt box is shown only for a non-empty prompt that does not contain
            // "no_prompt" anywhere. For example, "a red fox" is shown, while "" and "x no_prompt"
            // are both hidden, because the check is a substring test and not an exact match.
            if (result.prompt.isNotEmpty() && !result.prompt.contains("no_prompt")) {
                // Together with the 5dp spacer above, this gives 20dp before the prompt box; when
                // the box is hidden, only 5dp separates the note from the share section.
                Spacer(modifier = Modifier.height(15.dp))
                PromptResultBox(
                    result.prompt,
                    ResultEmptyAction
                )
                Spacer(modifier = Modifier.height(20.dp))
            }

            // Section with Share title and download option
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.padding(
                    horizontal = 10.dp
                )
            ) {
                // Share heading
                Text(
                    text = stringResource(R.string.share),
                    style = TextStyles.Medium.copy(fontSize = 25.sp),
                    color = Colors.PrimaryText
                )

                // Share subtitle
                Text(
                    text = stringResource(R.string.share_draw_with_friends),
                    style = TextStyles.Light.copy(fontSize = 16.sp),
                    color = Colors.White50
                )

                Spacer(modifier = Modifier.height(10.dp))

                // The share button comes first and gets both URI states as well as the bitmaps;
                // the download button gets only the bitmaps and the context.
                Row (
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Share icon button
                    IconButtonCircle(
                        Colors.Blue,
                        R.drawable.share,
                        ReviewDialogShareAction(
                            originalBitmap,
                            bitmap,
                            context,
                            originalFileUri,
                            fileUri
                        )
                    )

                    Spacer(modifier = Modifier.width(10.dp))

                    // Download Icon button
                    IconButtonCircle(
                        Colors.Gray,
                        R.drawable.download,
                        ReviewDialogSaveAction(
                            originalBitmap,
                            bitmap,
                            context
                        )
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))
            }

            // Push content to the top
            with(columnScope) {
                // weight is only available inside ColumnScope, so the stored outer column scope is
                // used to reach it, because the lazy item's own scope does not provide it.
                Spacer(modifier = Modifier.weight(0.1f))
            }
        }
    }
}
