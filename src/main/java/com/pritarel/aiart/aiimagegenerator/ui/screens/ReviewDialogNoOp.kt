/*
 * Callback that does nothing, for places that require a no-argument action.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

private object ReviewDialogNoOp : () -> Unit {
    override fun invoke() = Unit
}
