package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.Unit

internal class ModelListContent(
    private val models: List<com.pritarel.aiart.aiimagegenerator.models.Model>,
    private val selectedModel: MutableState<com.pritarel.aiart.aiimagegenerator.models.Model?>,
) : Function1<androidx.compose.foundation.lazy.LazyListScope, Unit> {
    override fun invoke(lazyColumn: androidx.compose.foundation.lazy.LazyListScope) {
        // Selection is compared with equals on Model, and a null selection highlights no item. A
        // click writes the state, which recomposes the list.
        lazyColumn.items(models.size) { index ->
            com.pritarel.aiart.aiimagegenerator.ui.theme.ModelItem(
                model = models[index],
                isSelected = selectedModel.value == models[index],
                onClick = { selectedModel.value = models[index] }
            )
        }
    }
}
