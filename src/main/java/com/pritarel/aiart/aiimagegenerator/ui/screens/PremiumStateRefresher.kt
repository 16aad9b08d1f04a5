/*
 * Waits 100 ms, then copies Constants.premium into the given state; it must be called from a
 * coroutine.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.MutableState

import com.pritarel.aiart.aiimagegenerator.consts.Constants

import kotlinx.coroutines.delay

internal suspend fun refreshPremiumState(premiumState: MutableState<Boolean>) {
    delay(100)
    premiumState.value = Constants.premium
}
