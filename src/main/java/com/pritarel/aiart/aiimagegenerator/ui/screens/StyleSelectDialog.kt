/*
 * Shows a full-screen picker where the user chooses one style from a three-column staggered grid
 * of preview images, and hands the choice to onDismiss when the apply button is pressed or back is
 * pressed. The choice lives in a local state seeded from the caller's selection. checkImage
 * handles a reply from image generation: a reply starting with "http" is shown as the result, one
 * containing "failed" ends loading, and anything else goes to viewModel.check, whose answer is
 * handled the same way. Both functions act only by writing MutableState values the caller owns,
 * which is how the caller's dialogs open and close.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.viewModelScope
import coil.compose.AsyncImage
import com.pritarel.aiart.aiimagegenerator.R
import com.pritarel.aiart.aiimagegenerator.models.Style
import com.pritarel.aiart.aiimagegenerator.ui.theme.ApplyButton
import com.pritarel.aiart.aiimagegenerator.ui.theme.Card
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes
import com.pritarel.aiart.aiimagegenerator.viewmodel.MainViewModel
import kotlinx.coroutines.launch

@Composable
fun StyleSelectDialog(
    styles : List<Style>,
    selected : MutableState<Style?>,
    showDialog :MutableState<Boolean> = mutableStateOf(false),
    onDismiss: (Style) -> Unit,
)
{

    // Seeded once with the caller's selection, else the first style, else null; being remembered
    // without keys, later changes to selected or styles are not picked up, and selected is never
    // written here.
    val selectedStyle = remember { mutableStateOf(selected.value ?: if (styles.isNotEmpty()) styles[0] else null) }

    // The cast throws if nothing is selected, which can only happen when styles was empty and
    // selected held null.
    val dismiss = { onDismiss(selectedStyle.value as Style) }

    // Back press reports the current style through dismiss, clicks outside are ignored, and
    // turning off the platform width lets the Box fill the screen.
    Dialog(onDismissRequest = dismiss, properties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth =false,
    )){

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            PritarelThemes.Colors.Black,
                            PritarelThemes.Colors.BG1,
                            PritarelThemes.Colors.BG2,
                            PritarelThemes.Colors.BG3
                        )
                    )
                ),
            contentAlignment = Alignment.Center
        )
        {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start)
            {

                // The header's close action only clears showDialog and never calls onDismiss, so
                // closing this way reports no style.
                val dismissDialog: () -> Unit = remember(showDialog) {
                    {
                        showDialog.value = false
                    }
                }

                DialogHeader(ComposableSingletonsMainScreenKt.styleTitle, dismissDialog)



                // The weights 0.9 and 0.1 split the height left after the apply button in a 9:1
                // ratio between the grid and the Spacer below.
                LazyVerticalStaggeredGrid(
                    columns = StaggeredGridCells.Fixed(3),
                    modifier = Modifier
                        .fillMaxSize()
                        .weight(.9f)
                    ,
                    state = rememberLazyStaggeredGridState(),
                    verticalItemSpacing = 2.dp,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)


                ) {

                    // Adds one item per style in list order; the items have no keys, so they are
                    // tracked by position.
                    styles.forEach{

                        item {
                            // Keeps this cell's style in state so the highlight check and the
                            // click handler compare and assign the same object.
                            val selectedState = remember {
                                mutableStateOf(it)
                            }



                            // Uses identity, not equality, so a selected Style that is an equal
                            // but separate instance highlights no cell.
                            val isSelected = selectedStyle.value === selectedState.value
                            Box(modifier = Modifier
                                .fillMaxWidth()
                                .height(200.dp)

                            )
                            {

                                // A zero-width border leaves unselected previews without an
                                // outline, so only the selected one gets the white edge.
                                AsyncImage(
                                    model = it.previewUrl,
                                    contentDescription = null,
                                    contentScale = ContentScale.Crop,
                                    modifier = Modifier


                                        .border(if (isSelected) 1.dp else 0.dp, PritarelThemes.Colors.White)
                                        .fillMaxWidth()
                                )

                                if (isSelected){
                                    Image(painter = painterResource(R.drawable.selection), contentDescription = null)
                                }

                                // This full-size layer sits on top to take clicks and tint the
                                // cell; a click changes selectedStyle, which recomposes every
                                // cell, so the previous cell loses its highlight.
                                Box(modifier = Modifier
                                    .clickable {
                                        selectedStyle.value = selectedState.value
                                    }
                                    .fillMaxSize()
                                    .background(if (isSelected) Color(0x44169ed9) else Card.copy(0.3f)))
                            }


                        }

                    }

                }

                Spacer(modifier = Modifier.weight(.1f))

                val applyStyle = stringResource(R.string.apply_style)

                // Nothing here sets this to false, so the button stays enabled.
                val showApply = remember {
                    mutableStateOf(true)
                }

                // Reads selectedStyle when clicked, not when remembered, so the latest choice is
                // sent.
                val apply = remember (onDismiss, selectedStyle){
                    {
                        onDismiss(selectedStyle.value as Style)
                    }
                }

                ApplyButton(enabledState = showApply, text = applyStyle, onClick = apply)





            }

        }

    }
}


/**
 * Turns a reply string into state changes: a URL opens the result dialog, while "failed" closes
 * only the loading dialog.
 */
fun checkImage(
    reply: String,
    viewModel: MainViewModel,
    resultUrl: MutableState<String>,
    loadingDialogShow: MutableState<Boolean>,
    resultDialogShow: MutableState<Boolean>
) {
    // Any reply containing "failed" skips every other branch.
    if(!reply.contains("failed")) {
        if (reply.startsWith("http")) {
            loadingDialogShow.value = false
            resultDialogShow.value = true
            resultUrl.value = reply
        } else {
            // A reply that is neither failed nor a URL is passed on as an id to check.
            viewModel.check(reply) { check ->
                if (check.startsWith("http")) {
                    loadingDialogShow.value = false
                    resultDialogShow.value = true
                    resultUrl.value = check
                }
                // These three checks are separate ifs rather than else-if, so a reply matching
                // more than one runs each matching branch.
                if (check.contains("failed")) {
                    loadingDialogShow.value = false

                }
                // The follow-up runs in the view model's scope and gets the original reply, not
                // check.
                if (check.contains("processing")) {

                    // still processing: check the same id again
                    viewModel.viewModelScope.launch {

                        // Polls again with the original id after a pause, once for each reply
                        // that reports processing.
                        checkImageAfterDelay(reply, viewModel, resultUrl, loadingDialogShow, resultDialogShow)
                    }

                }
            }
        }

    }
    else{
        // Only the loading flag is cleared; the result dialog stays closed and resultUrl keeps its
        // old value.
        loadingDialogShow.value = false
    }
}
