/*
 * Holds a style list and an index; invoking it passes the style at that index and the shared
 * selection state to selectStyle.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.MutableState
import com.pritarel.aiart.aiimagegenerator.models.Style

class StyleSelectPick(
    private val styles: List<Style>,
    private val index: Int,
    private val selectedStyleState: MutableState<Style>
) : () -> Unit {

    override fun invoke() {
        selectStyle(selectedStyleState, styles[index])
    }
}
