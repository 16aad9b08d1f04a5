/*
 * Asks the Play in-app review API for a review flow, and then calls generate with the screen state
 * it holds once the review step finishes. If the request succeeds, the flow is launched over the
 * activity and generation starts in that launch's completion listener. If the request fails,
 * generation starts at once. generate is only ever called from these asynchronous listeners, never
 * directly inside invoke.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.app.Activity
import android.content.Context

import androidx.compose.runtime.MutableState

import com.pritarel.aiart.aiimagegenerator.models.Model
import com.pritarel.aiart.aiimagegenerator.models.Settings
import com.pritarel.aiart.aiimagegenerator.models.Style
import com.pritarel.aiart.aiimagegenerator.viewmodel.MainViewModel

import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Holds each piece of state that generate takes, passed through unchanged and in the same order on
 * both paths.
 */
internal class ReviewFlowStarter(
    private val context: Context,
    private val activity: Activity,
    private val creditState: MutableState<Int>,
    private val prompt: MutableState<String>,
    private val purchaseDialogShow: MutableState<Boolean>,
    private val loadingDialogShow: MutableState<Boolean>,
    private val resultDialogShow: MutableState<Boolean>,
    private val resultUrl: MutableState<String>,
    private val selectedStyle: MutableState<Style?>,
    private val selectedModel: MutableState<Model?>,
    private val viewModel: MainViewModel,
    private val settingsState: MutableState<Settings?>
) : () -> Unit {
    override fun invoke() {
        // A new ReviewManager is created on each invocation.
        val reviewManager = ReviewManagerFactory.create(context)
        reviewManager.requestReviewFlow().addOnCompleteListener {
            // This listener fires on both success and failure, and isSuccessful picks the branch.
            if (it.isSuccessful) {
                // The launch listener runs whatever the outcome of the review, and the safe call
                // means a null launch task skips generation.
                reviewManager.launchReviewFlow(activity, it.result)?.addOnCompleteListener {
                    generate(
                        creditState,
                        activity,
                        prompt,
                        purchaseDialogShow,
                        loadingDialogShow,
                        resultDialogShow,
                        resultUrl,
                        selectedStyle,
                        selectedModel,
                        viewModel,
                        settingsState
                    )
                }
            } else {
                // When no review flow is obtained, generation goes ahead without any review
                // prompt.
                generate(
                    creditState,
                    activity,
                    prompt,
                    purchaseDialogShow,
                    loadingDialogShow,
                    resultDialogShow,
                    resultUrl,
                    selectedStyle,
                    selectedModel,
                    viewModel,
                    settingsState
                )
            }
        }
    }
}
