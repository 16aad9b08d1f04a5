/*
 * Shows the models in a modal bottom sheet and reports a choice when the sheet is dismissed. A
 * local state holder, seeded from the caller's selection, is handed to the list content, and its
 * value at dismissal goes to onDismiss.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import com.pritarel.aiart.aiimagegenerator.models.Model
import com.pritarel.aiart.aiimagegenerator.ui.theme.PritarelThemes

/**
 * When selected.value is null, models must be non-empty, since models[0] throws on an empty list.
 * Selected is only read here, so the caller must apply the model passed to onDismiss itself.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModelSelectDialog(
    models: List<Model>,
    selected: MutableState<Model?>,
    showDialog: MutableState<Boolean> = mutableStateOf(false),
    onDismiss: (Model?) -> Unit,
) {
    // Falls back to the first model when nothing was selected yet
    val selectedModel = remember { mutableStateOf<Model?>(selected.value ?: models[0]) }
    val sheetState = rememberModalBottomSheetState()

    // Swipe or scrim dismissal reports the local choice. Because it is remembered without keys,
    // later changes to selected or models do not reset it while this stays composed.
    ModalBottomSheet(
        onDismissRequest = { onDismiss(selectedModel.value) },
        sheetState = sheetState,
        containerColor = PritarelThemes.Colors.Black,
    ) {
        // Gradient runs top to bottom from Black through BG1, BG2 and BG3.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    Brush.verticalGradient(
                        listOf(
                            PritarelThemes.Colors.Black,
                            PritarelThemes.Colors.BG1,
                            PritarelThemes.Colors.BG2,
                            PritarelThemes.Colors.BG3,
                        )
                    )
                ),
            contentAlignment = Alignment.Center,
        ) {
            Column {
                // The list content gets the same holder that onDismiss reads.
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    state = rememberLazyListState(),
                    content = ModelListContent(models, selectedModel),
                )
            }
        }
    }

    // Open the sheet fully as soon as it is shown
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once when the sheet enters composition, not on every
        // recomposition.
        sheetState.expand()
    }
}
