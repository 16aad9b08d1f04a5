/*
 * Cleanup result for a DisposableEffect: when the effect leaves composition or restarts, it
 * removes the given global layout listener from the view's tree observer.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.view.View
import android.view.ViewTreeObserver

import androidx.compose.runtime.DisposableEffectResult

class KeyboardListenerDisposable(
    private val localView: View,
    private val keyboardListener: ViewTreeObserver.OnGlobalLayoutListener
) : DisposableEffectResult {
    override fun dispose() {
        localView.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
    }
}
