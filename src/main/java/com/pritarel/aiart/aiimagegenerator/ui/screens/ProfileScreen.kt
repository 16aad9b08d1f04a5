/*
 * Shows the profile screen: a header with the logo, the app name and a settings button, then a
 * three-column staggered grid of the images the view model holds. Two remembered state values
 * decide which dialog is open. Tapping a grid item stores that image, which shows ReviewDialog.
 * The settings button sets a flag that shows AppSettingsDialog. Each dialog closes by resetting
 * its own state in its dismiss callback. AppSettingsDialog opens WebViewActivity for three links
 * and copies the Android ID to the clipboard from its fourth entry.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.pritarel.aiart.aiimagegenerator.R
import com.pritarel.aiart.aiimagegenerator.WebViewActivity
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import com.pritarel.aiart.aiimagegenerator.models.GeneratedImage
import com.pritarel.aiart.aiimagegenerator.ui.theme.AppSettingsButton
import com.pritarel.aiart.aiimagegenerator.ui.theme.GeneratedImagesItem
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes
import com.pritarel.aiart.aiimagegenerator.ui.theme.SettingsBox
import com.pritarel.aiart.aiimagegenerator.ui.theme.Text
import com.pritarel.aiart.aiimagegenerator.ui.theme.TextStyles
import com.pritarel.aiart.aiimagegenerator.viewmodel.MainViewModel

/**
 * Full-width settings dialog with no visibility state of its own. The caller shows it by composing
 * it and hides it by leaving it out when onDismiss fires.
 */
@Composable
fun AppSettingsDialog(
    onDismiss: () -> Unit
) {
    // The context is captured during composition and used later inside the click lambdas to start
    // activities, read the ID and reach the clipboard service.
    val context = LocalContext.current
    // With dismissOnClickOutside set to false, a tap outside does nothing, so only back press or
    // the header action reach onDismiss. Turning off usePlatformDefaultWidth lets the Box below
    // span the full screen width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            PritarelThemes.Colors.Black,
                            PritarelThemes.Colors.BG1,
                            PritarelThemes.Colors.BG2,
                            PritarelThemes.Colors.BG3
                        )
                    )
                )
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                // The header's close action only forwards to onDismiss. The dialog stays on screen
                // until the caller's state stops composing it.
                DialogHeader(ComposableSingletonsProfileScreenKt.settingsTitle) { onDismiss() }

                Column (
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 10.dp)
                        .padding(vertical = 10.dp)
                ) {

                    // Title
                    Text(
                        text = stringResource(R.string.settings),
                        style = TextStyles.XLMedium.copy(fontSize = 20.sp),
                        color = PritarelThemes.Colors.PrimaryText
                    )

                    // Settings
                    Spacer(Modifier.height(10.dp))
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Each entry passes SettingsBox a two-string array, a title resource then
                        // a description, plus a trailing click lambda.
                        SettingsBox(
                            title = arrayOf(
                                stringResource(R.string.settings_1),
                                stringResource(R.string.settings_desc_1)
                            )
                        )
                        {
                            // The first three entries build the same Intent to WebViewActivity
                            // under the extra key "url" and differ only in the Constants link they
                            // pass.
                            context.startActivity(
                                Intent(
                                    context,
                                    WebViewActivity::class.java
                                )
                                    .putExtra("url", Constants.privacyPolicyLink)
                            )
                        }
                        SettingsBox(
                            title = arrayOf(
                                stringResource(R.string.settings_2),
                                stringResource(R.string.settings_desc_2)
                            )
                        )
                        {
                            // Same as the entry above, but it passes the terms link.
                            context.startActivity(
                                Intent(
                                    context,
                                    WebViewActivity::class.java
                                )
                                    .putExtra("url", Constants.termsUseLink)
                            )
                        }

                        SettingsBox(
                            title = arrayOf(
                                stringResource(R.string.settings_3),
                                stringResource(R.string.settings_desc_3)
                            )
                        )
                        {
                            // Same again, with the support link.
                            context.startActivity(
                                Intent(
                                    context,
                                    WebViewActivity::class.java
                                )
                                    .putExtra("url", Constants.supportLink)
                            )
                        }

                        // This entry shows the device's Android ID as its description text. The
                        // click lambda reads the ID again rather than reusing this value.
                        SettingsBox(
                            title = arrayOf(
                                stringResource(R.string.settings_4),
                                Constants.getAndroidId(context)
                            )
                        ) {
                            // getSystemService returns an untyped object, so the cast to
                            // ClipboardManager is needed before setPrimaryClip can be called.
                            val clipboardManager =
                                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            // The ID serves as both the clip's label and its text, so getAndroidId
                            // runs twice more here.
                            val clipData: ClipData = ClipData.newPlainText(
                                Constants.getAndroidId(
                                    context
                                ), Constants.getAndroidId(context)
                            )
                            clipboardManager.setPrimaryClip(clipData)
                            // The Toast takes the string resource id directly, so the confirmation
                            // text is resolved from resources when it is shown.
                            Toast.makeText(
                                context,
                                R.string.copied,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Hosts the screen's two dialogs as local state, so both close if this composable leaves
 * composition.
 */
@Composable
fun ProfileScreen(
    activity: Activity,
    viewModel: MainViewModel
) {

    // The creations are read once per composition. The grid takes both its item count and each
    // item from this same value, so count and indexes always match.
    val getCreations = viewModel.getcreations

    // Holds the image under review. Null means no review dialog. Any non-null image is passed to
    // ReviewDialog below.
    val showReview = remember { mutableStateOf<GeneratedImage?>(null) }
    // Set to true by the settings button and back to false by the settings dialog's dismiss
    // callback.
    val showSettingsDialog = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize(1f)
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        PritarelThemes.Colors.Black,
                        PritarelThemes.Colors.BG1,
                        PritarelThemes.Colors.BG2,
                        PritarelThemes.Colors.BG3
                    )
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Header
        Header {

            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // LOGO
                Image(
                    painter = painterResource(R.drawable.logo),
                    contentDescription = "",
                    modifier = Modifier
                        .size(35.dp)
                        .clip(RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Crop
                )
                // A zero-size Spacer with 5dp of horizontal padding on each side leaves a 10dp gap
                // between the logo and the name.
                Spacer(Modifier.padding(horizontal = 5.dp))

                // Text
                Text(
                    text = stringResource(R.string.app_name),
                    color = PritarelThemes.Colors.PrimaryText,
                    style = TextStyles.XLMedium
                )

                // The weighted Spacer takes all remaining row width, which pushes the settings
                // button to the right edge.
                Spacer(Modifier.weight(1f))

                AppSettingsButton {
                    // Only opens the dialog. Closing happens through AppSettingsDialog's onDismiss
                    // near the end of this function.
                    showSettingsDialog.value  = true
                }
            }
        }

        // Creations
        Column(
            modifier = Modifier
                .padding(vertical = 5.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = stringResource(R.string.last_generated_images),
                style = TextStyles.XLMedium.copy(fontSize = 16.sp),
                color = PritarelThemes.Colors.PrimaryText,
                modifier = Modifier
                    .padding(horizontal = 10.dp)
            )

            Spacer(Modifier.height(10.dp))

            // Three fixed columns, 5dp apart horizontally and 2dp vertically. weight(1f) gives the
            // grid the height left after the title and the bottom Spacer, so it scrolls inside
            // that area instead of growing.
            LazyVerticalStaggeredGrid(
                columns = StaggeredGridCells.Fixed(3),
                modifier = Modifier
                    .fillMaxSize()
                    .weight(1f),
                state = rememberLazyStaggeredGridState(),
                verticalItemSpacing = 2.dp,
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                ) {
                // Items are addressed by position with no key, so `it` runs from 0 to size - 1 of
                // getCreations.
                items(getCreations.size) {
                    GeneratedImagesItem(getCreations[it]) {
                        // A tap stores the tapped image, and the next recomposition opens
                        // ReviewDialog for it. Tapping while a dialog is already open would just
                        // replace the image.
                        showReview.value = getCreations[it]
                    }
                }
            }

            // Reserves a fixed 120dp strip below the grid. The weighted grid is measured after
            // this Spacer, so this height comes out of the grid's share.
            Spacer(Modifier.height(120.dp))
        }
    }

    // Both dialogs are composed after the main Column and appear above the screen. ReviewDialog's
    // dismiss sets the state back to null, which removes it.
    showReview.value?.let {
        ReviewDialog(it) { showReview.value = null }
    }

    // The settings dialog is composed only while the flag is true. Its dismiss callback clears the
    // flag.
    if(showSettingsDialog.value) {
        AppSettingsDialog {
            showSettingsDialog.value = false
        }
    }
}
