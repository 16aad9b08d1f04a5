/*
 * Builds the body of a result dialog as one lazy-list item: a large image with an optional
 * watermark, two notices, the prompt, a remove-watermark button, and share and save buttons. The
 * caller supplies two bitmap states and two Uri states, and they are passed on unchanged to the
 * image callback and to the share and save actions, so all of them work on the same state holders.
 * Constants.premium is read during composition and decides both the watermark text and whether the
 * remove-watermark button is shown. The weighted spacers use Modifier.weight, which is only
 * available in a ColumnScope, so they are emitted through the thisColumn argument.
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pritarel.aiart.aiimagegenerator.R
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import com.pritarel.aiart.aiimagegenerator.ui.theme.IconButtonCircle
import com.pritarel.aiart.aiimagegenerator.ui.theme.PromptResultBox
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes
import com.pritarel.aiart.aiimagegenerator.ui.theme.Text
import com.pritarel.aiart.aiimagegenerator.ui.theme.TextStyles
import com.pritarel.aiart.aiimagegenerator.ui.theme.WatermarkButton
import com.pritarel.aiart.aiimagegenerator.ui.theme.WatermarkImage

/**
 * thisColumn should be the scope of the column these children end up in, because the weight
 * spacers below measure against that column's leftover height; result is used only as the image
 * URL.
 */
@Composable
fun LazyItemScope.ResultDialogItem(
    bitmap: MutableState<Bitmap?>,
    originalBitmap: MutableState<Bitmap?>,
    result: String,
    thisColumn: ColumnScope,
    prompt: String,
    context: Context,
    originalFileUri: MutableState<Uri?>,
    fileUri: MutableState<Uri?>
) {

    // The callback is remembered with both state objects as keys, so recompositions reuse one
    // instance and a new one is built only when the caller passes different state holders. Premium
    // users get an empty watermark text, and everyone else gets the localized watermark string.
    WatermarkImage(
        modifier = Modifier
            .fillMaxWidth()
            .height(300.dp)
            .wrapContentWidth(Alignment.CenterHorizontally)
            .wrapContentHeight(Alignment.CenterVertically)
            .clip(RoundedCornerShape(10)),
        resultBitmapUpdater = remember(bitmap, originalBitmap) { ResultBitmapCallback(bitmap, originalBitmap) },
        imageUrl = result,
        watermarkText = if (Constants.premium) "" else stringResource(R.string.watermark)
    )

    Spacer(modifier = Modifier.height(15.dp))


    //region Text Notice
    Column(
        modifier = Modifier.padding(horizontal = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.image_cropped_note),
            lines = 3,
            style = TextStyles.Light.copy(fontSize = 12.sp),
            color = PritarelThemes.Colors.LightGray,
        )

    }
    //endregion

    Spacer(modifier = Modifier.height(5.dp))

    //region Text Drawing Done
    Column(
        modifier = Modifier.padding(horizontal = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.drawing_done),
            style = TextStyles.Medium.copy(fontSize = 20.sp),
            color = PritarelThemes.Colors.PrimaryText,
        )
        Text(
            text = stringResource(R.string.drawing_process_is_done),
            style = TextStyles.Light.copy(fontSize = 16.sp),
            color = PritarelThemes.Colors.White50,
        )
        //region Text Prompt
        if (prompt.isNotEmpty() && !prompt.contains("no_prompt")) {

            // This is reached only when the prompt is non-empty and contains no "no_prompt"
            // substring anywhere, so a prompt such as "cat no_prompt" is hidden along with an
            // empty one.
            Spacer(modifier = Modifier.height(20.dp))
            PromptResultBox(prompt) {
            }
        }
        //endregion

        Spacer(modifier = Modifier.height(5.dp))

        // Only non-premium users see this button, and clicking it runs the ResultOpenPaywallAction
        // built from the context.
        if (!Constants.premium) {
            // The visibility flag is remembered, so it starts as true and keeps its value across
            // recompositions of this item.
            WatermarkButton(
                visible = remember { mutableStateOf(true) },
                text = stringResource(R.string.remove_watermark),
                onClick = ResultOpenPaywallAction(context)
            )
        }

    }

    //endregion



    //Spacer
    with(thisColumn) { Spacer(modifier = Modifier.weight(1f)) }

    //region Share Section
    Column(
        modifier = Modifier.padding(horizontal = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.share),
            style = TextStyles.Medium.copy(fontSize = 25.sp),
            color = PritarelThemes.Colors.PrimaryText,
        )
        Text(
            text = stringResource(R.string.share_draw_with_friends),
            style = TextStyles.Light.copy(fontSize = 16.sp),
            color = PritarelThemes.Colors.White50,
        )
        Spacer(modifier = Modifier.height(10.dp))
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top

        ) {


            // Share receives both bitmap states and both Uri states, while save below receives
            // only the two bitmap states and the context.
            IconButtonCircle(
                PritarelThemes.Colors.Blue,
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



            IconButtonCircle(
                PritarelThemes.Colors.Gray,
                R.drawable.download,
                ReviewDialogSaveAction(originalBitmap, bitmap, context)
            )

        }

        // The weight 0.1f spacer after this column gets one tenth of what the weight 1f spacer
        // above the share section gets. For example, 110dp of leftover height splits into 100dp
        // above the section and 10dp below it.
        Spacer(modifier = Modifier.height(20.dp))
    }
    //endregion


    //Spacer
    with(thisColumn) { Spacer(modifier = Modifier.weight(0.1f)) }

}
