/*
 * Builds the app's blocking loading screen as a Compose dialog. The dialog fills the window with a
 * vertical gradient. A centered column stacks a header that shows the app icon, then the title and
 * description text, then an animated progress indicator. Callers can replace the title and
 * description, which default to string resources, and must pass onDismiss.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.lansato.mszprogressindicator.progressindicator.BallClipRotatePulseProgressIndicator
import com.pritarel.aiart.aiimagegenerator.R
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes
import com.pritarel.aiart.aiimagegenerator.ui.theme.Text
import com.pritarel.aiart.aiimagegenerator.ui.theme.TextStyles

// Full-screen dialog that cannot be dismissed by back press or outside click,
// showing a title, a description and a progress indicator.
@Composable
fun LoadingDialog(
    title: String = stringResource(R.string.creating_a_art),
    desc: String = stringResource(R.string.drawing),
    onDismiss: () -> Unit
) {
    // Back press and outside taps are both turned off, so onDismiss only runs if the dialog gets a
    // dismiss request some other way. Turning off the platform default width lets the content span
    // the whole window instead of a narrower dialog.
    Dialog(
        onDismissRequest = {
            onDismiss()
        },
        properties =
            DialogProperties(
                dismissOnBackPress = false,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false),
    ) {
        // The four colors spread evenly from top to bottom, starting at Black and ending at BG3,
        // behind all of the dialog's content.
        Box(
            modifier =
                Modifier.fillMaxSize()
                    .background(
                        brush =
                            Brush.verticalGradient(
                                listOf(
                                    PritarelThemes.Colors.Black,
                                    PritarelThemes.Colors.BG1,
                                    PritarelThemes.Colors.BG2,
                                    PritarelThemes.Colors.BG3,
                                ),
                            ),
                    ),
            contentAlignment = Alignment.Center) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally){
                // The icon lambda is handed to LoadingHeader as composable content and shows the
                // app icon at 45dp. The clicked lambda is empty, so any click the header reports
                // does nothing here.
                LoadingHeader(callback = {
                    Image(
                        modifier =
                            Modifier.size(
                                45.dp),
                        painter = painterResource(R.drawable.app_icon),
                        contentDescription =
                            "App logo",
                        contentScale = ContentScale.Fit)
                }, clicked = {

                })
                // This column takes the height left below the header. The 10dp horizontal padding
                // keeps long title or description text away from the screen edges.
                Column(modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 10.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally){
                    // The title uses 25sp and the primary text color, while the description below
                    // uses 20sp in gray, so the title reads as the main line.
                    Text(title,
                        style= TextStyles.XLMedium.copy(fontSize = 25.sp), color = PritarelThemes.Colors.PrimaryText)
                    Spacer(Modifier.height(10.dp))
                    Text(desc,
                        style=TextStyles.XLMedium.copy(fontSize = 20.sp), color = PritarelThemes.Colors.Gray)
                    Spacer(Modifier.height(20.dp))
                    // The indicator's 40dp diameter is twice its 20dp ball diameter. It uses the
                    // theme's blue so it stands out against the dark gradient.
                    BallClipRotatePulseProgressIndicator(
                        color = PritarelThemes.Colors.Blue,
                        ballDiameter = 20.dp,
                        diameter = 40.dp,
                        strokeWidth = 5.dp
                    )
                }
                Spacer(
                    modifier = Modifier
                        .weight(.1f)
                )
            }
        }
    }
}
