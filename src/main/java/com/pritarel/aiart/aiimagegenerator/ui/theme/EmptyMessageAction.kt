/*
 * A single shared do-nothing action for places that require a no-argument callback.
 */
package com.pritarel.aiart.aiimagegenerator.ui.theme

internal object EmptyMessageAction : () -> Unit { override fun invoke() {} }
