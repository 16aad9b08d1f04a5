/*
 * Fills a lazy list with one row per model, highlighting the row equal to the selected model and
 * making a tapped row the new selection.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.pritarel.aiart.aiimagegenerator.models.Model
import com.pritarel.aiart.aiimagegenerator.ui.theme.ModelItem

internal class ModelListContent(
    private val models: List<Model>,
    private val selectedModel: MutableState<Model?>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // Rows are addressed by index, so with three models, indices 0 to 2 map to models[0] to
        // models[2]; == with Model's equals picks the highlighted row.
        lazyColumn.items(models.size) { index ->
            ModelItem(
                model = models[index],
                isSelected = selectedModel.value == models[index],
                onClick = { selectedModel.value = models[index] }
            )
        }
    }
}
