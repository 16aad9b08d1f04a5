/*
 * Forwards each String-Int pair it receives, unchanged, to the wrapped selection callback.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

internal class FilterItemSelectHandler(
    private val onSelectItem: (Pair<String, Int>) -> Unit
) : (Pair<String, Int>) -> Unit {
    override fun invoke(selection: Pair<String, Int>) = onSelectItem(selection)
}
