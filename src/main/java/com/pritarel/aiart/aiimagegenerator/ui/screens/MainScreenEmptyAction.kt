/*
 * Singleton no-argument callback that does nothing when invoked.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

internal object MainScreenEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
