/*
 * A reusable no-argument action that marks icon as the selected page in shared state, then calls
 * vibrate on the vibrator.
 */
package com.pritarel.aiart.aiimagegenerator.ui.theme

import android.os.Vibrator
import androidx.compose.runtime.MutableState

internal class SelectPageAndVibrate(private val selectedPage: MutableState<String>, private val icon: String, private val vibrator: Vibrator) : () -> Unit {
    override fun invoke() {
        selectedPage.value = icon
        vibrator.vibrate()
    }
}
