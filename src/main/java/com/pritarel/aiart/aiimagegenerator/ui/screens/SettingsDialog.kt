/*
 * Shows a full-screen settings dialog that edits a copy of the given settings and returns either
 * that copy or the untouched input through onDismiss. Each field's starting value is read from the
 * incoming Settings once, held in remembered Compose state, and updated by its control. The apply
 * button builds a fresh Settings from that state. The back press reports the unchanged input. The
 * header's close action only clears the caller-supplied boolean state.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.pritarel.aiart.aiimagegenerator.R
import com.pritarel.aiart.aiimagegenerator.models.Settings
import com.pritarel.aiart.aiimagegenerator.ui.theme.ApplyButton
import com.pritarel.aiart.aiimagegenerator.ui.theme.CheckBox
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes
import com.pritarel.aiart.aiimagegenerator.ui.theme.Text
import com.pritarel.aiart.aiimagegenerator.ui.theme.TextBox
import com.pritarel.aiart.aiimagegenerator.ui.theme.TextStyles

// Full-screen dialog for editing the negative prompt, image quality and aspect ratio.
// Dismissing hands the original settings back to onDismiss.
@Composable
fun SettingsDialog(
    settings: Settings? = null,
    state: MutableState<Boolean> = mutableStateOf(false),
    onDismiss: (settings: Settings?) -> Unit,
) {
    // remember has no keys, so these start values are read from settings only on first
    // composition; a different settings passed in later does not reset what the user has typed or
    // picked. A null settings gives an empty prompt.
    val negativePromptsValueState = remember { mutableStateOf(settings?.negativePrompt ?: "") }
    // The quality flag is stored as a string, so only the exact value "hd" turns the box on;
    // "standard", any other text or a null settings all start it unchecked.
    val hd = remember { mutableStateOf(settings?.HD == "hd") }
    // Falls back to "1:1", the first entry of the ratio list below, when there are no settings or
    // no ratio.
    val selectedAspectRatioValueState = remember { mutableStateOf(settings?.aspectRatio ?: "1:1") }
    val selectedAspectRatioIndexState = remember { mutableIntStateOf(0) }

    // The back press dismisses the dialog, and a tap outside is ignored. Disabling the platform
    // default width lets the Box below fill the whole screen instead of a narrow centred window.
    Dialog(
        onDismissRequest = { onDismiss.invoke(settings) },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            PritarelThemes.Colors.Black,
                            PritarelThemes.Colors.BG1,
                            PritarelThemes.Colors.BG2,
                            PritarelThemes.Colors.BG3
                        ),
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            Column {
                // The close callback only sets the shared state flag to false and never calls
                // onDismiss, so closing from the header reports no settings at all.
                DialogHeader(
                    ComposableSingletonsMainScreenKt.settingsTitle,
                    { state.value = false }
                )
                Column(
                    modifier = Modifier
                        .padding(
                            horizontal = 10.dp
                        )
                        .padding(vertical = 10.dp)
                ) {
                    Text(
                        stringResource(R.string.negative_prompts),
                        style = TextStyles.XLMedium.copy(fontSize = 20.sp),
                        color = PritarelThemes.Colors.PrimaryText
                    )

                    Spacer(Modifier.height(10.dp))

                    TextBox(
                        value = negativePromptsValueState.value,
                        label = stringResource(R.string.negative_prompts)+"...",
                        onValueChange = { negativePromptsValueState.value = it }
                    )

                    Spacer(Modifier.height(20.dp))

                    Text(
                        stringResource(R.string.image_quality),
                        style = TextStyles.XLMedium.copy(fontSize = 20.sp),
                        color = PritarelThemes.Colors.PrimaryText
                    )

                    Spacer(Modifier.height(10.dp))

                    CheckBox(
                        label = stringResource(R.string.hd_quality),
                        checked = hd.value,
                        onCheckedChanges = { hd.value = it }
                    )

                    Spacer(Modifier.height(20.dp))

                    Text(
                        stringResource(R.string.aspect_ratio),
                        style = TextStyles.XLMedium.copy(fontSize = 20.sp),
                        color = PritarelThemes.Colors.PrimaryText
                    )

                    Spacer(Modifier.height(10.dp))

                    // The chosen value is stored as the ratio text itself, such as "3:4", and is
                    // passed unchanged into Settings.aspectRatio.
                    val aspectRatioList = listOf("1:1", "4:3", "3:4", "2:3")

                    // The selection callback receives a pair: the first item is the ratio text and
                    // the second is its position in aspectRatioList. For example, picking "2:3"
                    // gives ("2:3", 3).
                    FilterSelectionRow(
                        itemsList = aspectRatioList,
                        selectedItem = selectedAspectRatioValueState.value,
                        onSelectItem = {
                            selectedAspectRatioValueState.value = it.first
                            selectedAspectRatioIndexState.intValue = it.second
                        }
                    )
                    Spacer(Modifier.height(20.dp))
                }

                // A weighted spacer in the outer Column takes the free height, which pushes the
                // apply button below the form.
                Spacer(Modifier.weight(.1f))

                // Nothing here ever sets this to false, so the button stays enabled for every
                // input, including an empty prompt.
                val applySettingsEnableState = remember { mutableStateOf(true) }

                // Builds a new Settings from the current edits and maps the checkbox back to the
                // stored strings. For example, an unchecked box with the "4:3" ratio gives HD =
                // "standard" and aspectRatio = "4:3".
                ApplyButton(
                    enabledState = applySettingsEnableState,
                    text = stringResource(R.string.apply_settings),
                    onClick = {
                        onDismiss(
                            Settings(
                                negativePrompt = negativePromptsValueState.value,
                                HD = if (hd.value) "hd" else "standard",
                                aspectRatio = selectedAspectRatioValueState.value,
                            )
                        )
                    }
                )
            }
        }
    }
}
