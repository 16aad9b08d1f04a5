/*
 * Renders the main screen's prompt section: a prompt text box, a row with style and model selector
 * boxes, a create button showing credits, and a trailing spacer. All shared state arrives as
 * MutableState holders owned by the caller, so this item and dialogs elsewhere read and write the
 * same values. The only state created here is the prompt validation string, which a launched
 * effect fills once and which both the text box and the create flow receive.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritarel.aiart.aiimagegenerator.R
import com.pritarel.aiart.aiimagegenerator.models.Model
import com.pritarel.aiart.aiimagegenerator.models.Settings
import com.pritarel.aiart.aiimagegenerator.models.Style
import com.pritarel.aiart.aiimagegenerator.ui.theme.ApplyButton
import com.pritarel.aiart.aiimagegenerator.ui.theme.PromptBox
import com.pritarel.aiart.aiimagegenerator.ui.theme.PromptTextBox
import com.pritarel.aiart.aiimagegenerator.viewmodel.MainViewModel

/**
 * Keeps holders rather than values, so reading .value inside invoke subscribes the composition: a
 * change such as a new selectedStyle recomposes this item.
 */
class MainScreenPromptItem(
    private val promptState: MutableState<String>,
    private val settingsDialogShow: MutableState<Boolean>,
    private val creditState: MutableState<Int>,
    private val fullCreditState: MutableState<Int>,
    private val applyButtonEnabledState: MutableState<Boolean>,
    private val activity: Activity,
    private val selectedStyle: MutableState<Style?>,
    private val styleDialogShow: MutableState<Boolean>,
    private val selectedModel: MutableState<Model?>,
    private val modelDialogShow: MutableState<Boolean>,
    private val context: Context,
    private val purchaseDialogShow: MutableState<Boolean>,
    private val loadingDialogShow: MutableState<Boolean>,
    private val resultDialogShow: MutableState<Boolean>,
    private val resultUrl: MutableState<String>,
    private val viewModel: MainViewModel,
    private val settingsState: MutableState<Settings?>,
) {
    /**
     * The operator lets an instance be called like a composable function, for example item(scope)
     * inside a LazyColumn item block.
     */
    @Composable
    operator fun invoke(lazyColumnItem: LazyItemScope) {
        // remember keeps this string across recompositions but starts it empty again whenever the
        // item re-enters composition.
        val promptValidationState = remember { mutableStateOf("") }

        // Keyed on Unit, the effect runs once each time this item enters composition, not on every
        // recomposition, so loadRandomPrompt is not re-run while the user edits.
        LaunchedEffect(Unit) { loadRandomPrompt(activity, promptValidationState) }

        // remember keyed by each holder reuses one callback instance across recompositions and
        // builds a new one only if the holder changes; onClick is built anew on each
        // recomposition.
        PromptTextBox(
            validationState = promptValidationState,
            placeholder = stringResource(R.string.enter_prompt),
            onValueChange = remember(promptState) { PromptStateSetter(promptState) },
            onClick = RandomPromptRefresher(activity, promptValidationState),
            onTuneClick = remember(settingsDialogShow) { SettingsDialogOpener(settingsDialogShow) },
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Both boxes take weight 1f, so each gets half the row width; here the fixed label
            // comes first and the selection second, falling back to the optional string when no
            // style is picked.
            PromptBox(
                modifier = Modifier.weight(1f),
                fieldTitles = arrayOf(
                    stringResource(R.string.style),
                    selectedStyle.value?.title ?: stringResource(R.string.optional)
                ),
                onClick = remember(styleDialogShow) { StyleDialogOpener(styleDialogShow) },
            )
            // Same layout as the style box with the pair reversed: the model title, or the
            // optional string, comes first and the label second.
            PromptBox(
                Modifier.weight(1f),
                arrayOf(
                    selectedModel.value?.title ?: stringResource(R.string.optional),
                    stringResource(R.string.model_selection)
                ),
                onClick = remember(modelDialogShow) { ModelDialogOpener(modelDialogShow) },
            )
        }

        // The lambda passes state holders rather than their values. This lets ReviewFlowStarter read the
        // latest credits and selections and write the dialog flags.
        ApplyButton(
            creditAmount = creditState,
            creditMaxAmount = fullCreditState,
            enabledState = applyButtonEnabledState,
            text = stringResource(R.string.create),
            onClick = {
                ReviewFlowStarter(
                    context,
                    activity,
                    creditState,
                    promptValidationState,
                    purchaseDialogShow,
                    loadingDialogShow,
                    resultDialogShow,
                    resultUrl,
                    selectedStyle,
                    selectedModel,
                    viewModel,
                    settingsState,
                )()
            }
        )
        // Adds 120 dp of empty space below the button within this item.
        Spacer(Modifier.height(120.dp))
    }
}
