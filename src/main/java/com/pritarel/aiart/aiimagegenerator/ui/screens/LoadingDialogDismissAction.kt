/*
 * Singleton no-argument callback with an empty body, so calling it has no effect.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

internal object LoadingDialogDismissAction : () -> Unit {
    override fun invoke() {
    }
}
