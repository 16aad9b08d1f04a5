package com.pritarel.aiart.aiimagegenerator.ui.screens

import kotlin.Unit

/**
 * A shared no-op callback for slots that need a handler but do nothing.
 */
internal object MainScreenEmptyAction : Function0<Unit> {
    override fun invoke() {}
}
