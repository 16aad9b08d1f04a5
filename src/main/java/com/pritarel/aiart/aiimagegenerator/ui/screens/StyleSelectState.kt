package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.MutableState
import com.pritarel.aiart.aiimagegenerator.models.Style

/**
 * Reads and writes the style picked in the style dialog's grid.
 */
fun selectedStyleOf(selectedStyleState: MutableState<Style>): Style = selectedStyleState.value

fun selectStyle(selectedStyleState: MutableState<Style>, style: Style) {
    selectedStyleState.value = style
}
