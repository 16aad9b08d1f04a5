/*
 * Fills a lazy staggered grid with one StyleSelectItem per style, giving each its index, the whole
 * list and the shared selection state.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.runtime.MutableState
import com.pritarel.aiart.aiimagegenerator.models.Style

class StyleSelectGrid(
    private val styles: List<Style>,
    private val selectedStyleState: MutableState<Style>
) : (LazyStaggeredGridScope) -> Unit {

    override fun invoke(grid: LazyStaggeredGridScope) {
        // Adds one grid item per style; it is the item index.
        grid.items(styles.size) {
            StyleSelectItem(
                it, styles, selectedStyleState
            )
        }
    }
}
