package com.pritarel.aiart.aiimagegenerator.ui.screens

import kotlin.Unit

/**
 * A shared no-op callback for result slots that need a handler.
 */
internal object ResultEmptyAction : Function0<Unit> {
    override fun invoke() {}
}
