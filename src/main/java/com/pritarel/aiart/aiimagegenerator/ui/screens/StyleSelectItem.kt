/*
 * Draws the style at the given index as a StyleItem, marked selected when it equals the current
 * selection; clicking it makes it the selection.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.pritarel.aiart.aiimagegenerator.models.Style
import com.pritarel.aiart.aiimagegenerator.ui.theme.StyleItem

@Composable
fun LazyStaggeredGridItemScope.StyleSelectItem(
    index: Int,
    styles: List<Style>,
    selectedStyleState: MutableState<Style>
) {
    // index must lie within the bounds of styles, because styles[index] is read directly here and
    // in the click handler.
    StyleItem(
        style = styles[index],
        isSelected = selectedStyleOf(selectedStyleState) == styles[index],
        onClick = {
            selectedStyleState.value = styles[index]
        }
    )
}
