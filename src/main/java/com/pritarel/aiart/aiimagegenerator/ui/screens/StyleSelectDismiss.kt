/*
 * When invoked, passes the style that selectedStyleOf returns for the shared selection state to
 * the onDismiss callback.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.MutableState
import com.pritarel.aiart.aiimagegenerator.models.Style

class StyleSelectDismiss(
    private val onDismiss: (Style) -> Unit,
    private val selectedStyleState: MutableState<Style>
) : () -> Unit {

    override fun invoke() {
        onDismiss(selectedStyleOf(selectedStyleState))
    }
}
