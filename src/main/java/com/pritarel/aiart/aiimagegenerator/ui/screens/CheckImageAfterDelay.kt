/*
 * Suspends for a fixed pause, then passes the reply and the three UI states on to checkImage.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.MutableState
import com.pritarel.aiart.aiimagegenerator.viewmodel.MainViewModel
import kotlinx.coroutines.delay

suspend fun checkImageAfterDelay(
    reply: String,
    viewModel: MainViewModel,
    resultUrl: MutableState<String>,
    loadingDialogShow: MutableState<Boolean>,
    resultDialogShow: MutableState<Boolean>
) {
    // 2000 ms is two seconds; delay suspends the coroutine rather than blocking its thread.
    delay(2000)
    checkImage(reply, viewModel, resultUrl, loadingDialogShow, resultDialogShow)
}
