package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.runtime.MutableState
import com.pritarel.aiart.aiimagegenerator.models.Style

class StyleSelectGrid(
    private val styles: List<Style>,
    private val selectedStyleState: MutableState<Style>
) : (LazyStaggeredGridScope) -> Unit {

    override fun invoke(it: LazyStaggeredGridScope) {
        // Adds one grid item per style; the inner it is the item index, not the scope.
        it.items(styles.size) {
            StyleSelectItem(
                it, styles, selectedStyleState
            )
        }
    }
}
