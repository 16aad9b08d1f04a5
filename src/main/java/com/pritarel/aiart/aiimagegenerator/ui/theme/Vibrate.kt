package com.pritarel.aiart.aiimagegenerator.ui.theme

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

// Length of the haptic tick; short enough to feel like a click, not a buzz.
private const val TICK_MILLIS = 20L

/**
 * A short haptic tick. Needs the VIBRATE permission in the manifest.
 */
fun Vibrator.vibrate() {
    // Devices without a motor have nothing to do.
    if (!hasVibrator()) return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrate(VibrationEffect.createOneShot(TICK_MILLIS, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        @Suppress("DEPRECATION")
        vibrate(TICK_MILLIS)
    }
}
