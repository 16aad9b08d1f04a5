/*
 * One shared no-op action for wherever a () -> Unit must do nothing.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

internal object ResultEmptyAction : () -> Unit {
    override fun invoke() {}
}
