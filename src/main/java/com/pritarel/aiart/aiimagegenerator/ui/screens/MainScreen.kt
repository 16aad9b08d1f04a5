/*
 * Builds the main generation screen and owns all of its UI state as remembered MutableState
 * holders. A gradient column holds a header and a single lazy item built by MainScreenPromptItem.
 * That item gets the same holders, so it can open dialogs, update credits and store the result
 * URL. Each flag set to true makes its dialog block below render, and each dialog's dismiss
 * callback clears the flag. Effects load ads, fetch credits for non-premium users and watch the
 * window layout. The layout listener guesses whether the keyboard is open and passes that to
 * closeNavbarCallback.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.app.Activity
import android.content.Intent
import android.view.ViewTreeObserver
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.pritarel.aiart.aiimagegenerator.PaywallActivity
import com.pritarel.aiart.aiimagegenerator.R
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import com.pritarel.aiart.aiimagegenerator.models.GeneratedImage
import com.pritarel.aiart.aiimagegenerator.models.Model
import com.pritarel.aiart.aiimagegenerator.models.Settings
import com.pritarel.aiart.aiimagegenerator.ui.theme.InfoDialog
import com.pritarel.aiart.aiimagegenerator.ui.theme.PremiumButton
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes
import com.pritarel.aiart.aiimagegenerator.ui.theme.Text
import com.pritarel.aiart.aiimagegenerator.ui.theme.TextStyles
import com.pritarel.aiart.aiimagegenerator.viewmodel.MainViewModel
import com.pritarel.aiart.aiimagegenerator.viewmodel.PaywallViewModel
import kotlinx.coroutines.coroutineScope

/**
 * closeNavbarCallback gets true whenever the keyboard is judged open and false when it is judged
 * closed.
 */
@Composable
fun MainScreen(
    activity: Activity,
    viewModel: MainViewModel,
    paywallViewModel: PaywallViewModel,
    closeNavbarCallback: (Boolean) -> Unit
) {
    // Data from the ViewModel
    val styles = viewModel.styles

    // Define available AI models
    val models = remember {
        // Kept once per composition with remember. It is a plain list and not state, so editing it
        // would not trigger recomposition. Its first entry becomes the default model selection.
        mutableListOf(
            Model("Stable Diffusion", false, false),
            Model("DALL-E 2", true, false),
            Model("DALL-E 3", true, false),
            Model("Midjourney", true, true)
        )
    }

    // Dialog visibility states
    val styleSelectDialogShow = remember { mutableStateOf(false) }
    // Each of these flags controls exactly one dialog block further down. They are passed as
    // MutableState so child composables can open or close the dialog themselves.
    val modelSelectDialogShow = remember { mutableStateOf(false) }
    val settingsDialogShow = remember { mutableStateOf(false) }
    val loadingDialogShow = remember { mutableStateOf(false) }
    val resultDialogShow = remember { mutableStateOf(false) }

    // Selected result image
    val selectedReviewImage = remember { mutableStateOf<GeneratedImage?>(null) }

    // Shows the promotion InfoDialog. Closing that dialog also starts PaywallActivity.
    val purchaseDialogShow = remember { mutableStateOf(false) }

    // Url of the generated result
    val resultUrl = remember { mutableStateOf("") }

    // State for button enablement and user inputs
    val applyButtonEnable = remember { mutableStateOf(false) }
    // Local copy of Constants.premium. While it is false, the header shows PremiumButton.
    val isPremium = remember { mutableStateOf(false) }
    val promptText = remember { mutableStateOf("") }
    // Null if styles is still empty at first composition. The effect keyed on styles.size replaces
    // it once the list fills.
    val selectedStyle = remember { mutableStateOf(styles.firstOrNull()) }
    val selectedModel = remember { mutableStateOf(models.firstOrNull()) }
    // Starting settings for a new screen. SettingsDialog can replace them only by returning a
    // non-null value.
    val settings = remember { mutableStateOf<Settings?>(Settings("", "not_hd", "1:1")) }

    // Credit counters for non-premium users
    val creditNumber = remember { mutableStateOf(0) }
    // Both counters stay 0 until the credit-loading effect near the end writes the values fetched
    // from the view model.
    val fullcreditNumber = remember { mutableStateOf(0) }

    val context = LocalContext.current

    // Keyed on Unit, so the ads load once when the screen first enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        loadAd(activity)
        loadRewardedAd(activity)
    }

    // Update selected style when styles list changes
    LaunchedEffect(styles.size) {
        // Runs again whenever the number of styles changes (the view model fills its list in
        // place). An empty list leaves the current selection unchanged.
        styles.firstOrNull()?.let {
            selectedStyle.value = it
        }
    }

    // Sync premium status
    LaunchedEffect(Constants.premium) {
        // The key is read during composition. The effect restarts only when a recomposition of
        // this screen sees a different Constants.premium value.
        coroutineScope {
            isPremium.value = Constants.premium
        }
    }

    // The background gradient runs top to bottom through the four listed colors in order.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.verticalGradient(
                    listOf(
                        PritarelThemes.Colors.Black,
                        PritarelThemes.Colors.BG1,
                        PritarelThemes.Colors.BG2,
                        PritarelThemes.Colors.BG3,
                    )
                )
            )
    ) {
        // Header row: logo, a small gap, the app name, then a weighted spacer that pushes
        // PremiumButton to the far right.
        Header {
            Row(
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .padding(vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.logo),
                    contentDescription = "",
                    modifier = Modifier
                        .size(35.dp)
                        .clip(shape = RoundedCornerShape(10.dp)),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.padding(horizontal = 5.dp))
                Text(
                    stringResource(R.string.app_name),
                    style = TextStyles.XLMedium,
                    color = PritarelThemes.Colors.PrimaryText
                )

                Spacer(modifier = Modifier.weight(1f))

                if (!isPremium.value) {
                    PremiumButton()
                }
            }
        }

        // One item only. MainScreenPromptItem returns a function that is then called with this
        // item's scope, and it gets every state holder it needs to drive the dialogs.
        LazyColumn(modifier = Modifier.fillMaxWidth()) {
            item {
                MainScreenPromptItem(
                    promptText,
                    settingsDialogShow,
                    creditNumber,
                    fullcreditNumber,
                    applyButtonEnable,
                    activity,
                    selectedStyle,
                    styleSelectDialogShow,
                    selectedModel,
                    modelSelectDialogShow,
                    context,
                    purchaseDialogShow,
                    loadingDialogShow,
                    resultDialogShow,
                    resultUrl,
                    viewModel,
                    settings,
                )(this)
            }
        }
    }


    // The apply button turns on only if the prompt has some non-whitespace text. For example, "
    // " trims to length 0, so the button stays disabled.
    LaunchedEffect(promptText.value) {
        applyButtonEnable.value = promptText.value.trim().length > 0
    }

    //style selection dialog
    if (styleSelectDialogShow.value) {
        // Closing with null keeps the previous style. Only a non-null choice replaces it.
        StyleSelectDialog(
            styles = styles,
            selected = selectedStyle,
            showDialog = styleSelectDialogShow,
            onDismiss = {
                styleSelectDialogShow.value = false
                if (it != null) {
                    selectedStyle.value = it
                }
            }
        )
    }

    //model selection dialog
    if (modelSelectDialogShow.value) {
        // Same rule as the style dialog: a null result leaves the current model selected.
        ModelSelectDialog(
            models = models,
            selected = selectedModel,
            showDialog = modelSelectDialogShow,
            onDismiss = {
                modelSelectDialogShow.value = false
                if (it != null) {
                    selectedModel.value = it
                }
            }
        )
    }

    // settings dialog
    if (settingsDialogShow.value) {
        // The dialog edits a copy passed by value. Changes stick only when onDismiss returns a
        // non-null Settings.
        SettingsDialog(
            settings = settings.value,
            state = settingsDialogShow,
            onDismiss = {
                settingsDialogShow.value = false
                if (it != null) {
                    settings.value = it
                }
            }
        )
    }

    //loading dialog
    if (loadingDialogShow.value) {
        // onDismiss does nothing, so only code that sets loadingDialogShow to false can close this
        // dialog.
        LoadingDialog(onDismiss = {})
    }

    //result dialog
    if (resultDialogShow.value) {
        // Shows the stored result URL together with the current prompt text.
        ResultDialog(
            result = resultUrl.value,
            prompt = promptText.value,
            showDialog = resultDialogShow,
            onDismiss = {
                resultDialogShow.value = false
            }
        )
    }


    // Load remaining credits for non-premium users
    LaunchedEffect(Unit) {
        // Runs once. Premium users skip both fetches, so their counters stay 0. Each callback
        // writes one counter, which recomposes anything that reads it.
        if (!Constants.premium) {
            viewModel.settings(context) {
                creditNumber.value = it
            }

            viewModel.fullcredit(context) {
                fullcreditNumber.value = it
            }
        }
    }


    //premium dialog
    if (purchaseDialogShow.value) {
        // Closing the promotion both hides it and opens PaywallActivity. The final positional
        // lambda is empty and does nothing.
        InfoDialog(
            R.raw.premium,
            withAnim = true,
            width = 110,
            title = stringResource(R.string.promotion),
            message = stringResource(R.string.promotion_desc),
            btnName1 = stringResource(id = R.string.ok),
            btnName2 = "",
            onDismiss = {
                purchaseDialogShow.value = false
                context.startActivity(Intent(context, PaywallActivity::class.java))
            },
            {}
        )
    }

    // The review dialog is shown while an image is selected. Its callback clears the selection,
    // which removes the dialog on the next composition.
    if (selectedReviewImage.value != null) {
        ReviewDialog(selectedReviewImage.value!!) {
            selectedReviewImage.value = null
        }
    }

    val isKeyboardOpen = remember { mutableStateOf(false) }
    val view = LocalView.current
    // The layout listener is added once and removed in onDispose. That way it does not stay on the
    // view tree after this screen leaves composition.
    DisposableEffect(Unit) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val rootView = view.rootView
            val rect = android.graphics.Rect()
            rootView.getWindowVisibleDisplayFrame(rect)
            val screenHeight = rootView.height
            // The height hidden below the visible frame. For example, a 2000 px root with
            // rect.bottom at 1200 gives 800, which is above 2000 × 0.15 = 300, so the keyboard
            // counts as open. A 100 px system bar alone stays under the threshold.
            val keypadHeight = screenHeight - rect.bottom
            isKeyboardOpen.value = keypadHeight > screenHeight * 0.15
        }

        view.viewTreeObserver.addOnGlobalLayoutListener(listener)

        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // Runs each time the open/closed guess changes and reports the new value to the caller.
    LaunchedEffect(isKeyboardOpen.value) {
        closeNavbarCallback(isKeyboardOpen.value)
    }
}
