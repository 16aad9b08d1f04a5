/*
 * Handles a generation reply string. A reply without the "not_purchased" text takes one credit and
 * starts checking the image. A reply containing that text hides the loading dialog and shows the
 * purchase dialog instead.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import androidx.compose.runtime.MutableState
import com.pritarel.aiart.aiimagegenerator.viewmodel.MainViewModel

class GenerateResultCallback(
    private val creditState: MutableState<Int>,
    private val viewModel: MainViewModel,
    private val resultUrl: MutableState<String>,
    private val loadingDialogShow: MutableState<Boolean>,
    private val resultDialogShow: MutableState<Boolean>,
    private val purchaseDialogShow: MutableState<Boolean>
) : (String) -> Unit {

    override fun invoke(reply: String) {
        // This is a substring test, so the marker at any position in the reply picks the purchase
        // branch.
        if (!reply.contains("not_purchased")) {
            creditState.value = creditState.value - 1
            startCheckingImage(
                reply,
                viewModel,
                resultUrl,
                loadingDialogShow,
                resultDialogShow
            )

        } else {
            loadingDialogShow.value = false
            purchaseDialogShow.value = true
        }
    }
}
