package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Content for one chip of a lazy row; only the 0x70 bits of dirtyFlags are passed on to the chip.
 */
internal class FilterItemContent(
    private val itemsList: List<String>,
    private val selectedItem: String,
    private val onSelectItem: (Pair<String, Int>) -> Unit,
    private val dirtyFlags: Int
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var changed3 = changed
        // Mark whether the index changed since the last composition
        if (changed3 and 0x70 == 0) {
            changed3 = changed3 or if (composer.changed(index)) 0x20 else 0x10
        }
        // The body is skipped only when the composer allows skipping and the masked flags show no
        // relevant change.
        if (changed3 and 0x2d1 == 0x90 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1405634527,
                    changed3,
                    -1,
                    "com.pritarel.aiart.aiimagegenerator.ui.screens.FilterSelectionRow.<anonymous>.<anonymous> (MainScreen.kt:1205)"
                )
            }
            // Remember the selection handler, recreating it only when the callback changes
            composer.startReplaceableGroup(1157296644)
            sourceInformation(composer, "CC(remember)P(1):Composables.kt#9igjgp")
            val callbackChanged = composer.changed(onSelectItem)
            var handler = composer.rememberedValue()
            // A new handler is built on first composition, when the slot is Empty, or when the
            // callback instance changed; otherwise the stored one is reused.
            if (callbackChanged || handler === Composer.Empty) {
                handler = FilterItemSelectHandler(onSelectItem)
                composer.updateRememberedValue(handler)
            }
            composer.endReplaceableGroup()
            AspectRatioChip(
                itemsList,
                selectedItem,
                index,
                handler as (Pair<String, Int>) -> Unit,
                composer,
                ((changed3 shl 3) and 0x380) or 8 or (dirtyFlags and 0x70)
            )
            // Ends the trace only under the same check that started it, so start and end stay
            // paired.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
