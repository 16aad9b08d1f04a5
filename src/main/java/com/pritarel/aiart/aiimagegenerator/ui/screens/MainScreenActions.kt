/*
 * Holds the main screen's actions: starting an image generation, picking a random prompt from
 * assets, turning an aspect ratio into a preview size string, loading and showing ads, and caching
 * and sharing a result bitmap. A generation request goes from generate, through a rewarded ad for
 * non-premium users, into MainViewModel.generate, and its reply is handed to startCheckingImage.
 * Two file-level ad slots are filled by loadAd and loadRewardedAd. The show functions empty and
 * refill them, so a load call must come before any ad can appear. The MutableState arguments carry
 * dialog visibility, credits and the result URL back to the UI.
 */
package com.pritarel.aiart.aiimagegenerator.ui.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.remember
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.pritarel.aiart.aiimagegenerator.R
import com.pritarel.aiart.aiimagegenerator.consts.Constants
import com.pritarel.aiart.aiimagegenerator.models.Model
import com.pritarel.aiart.aiimagegenerator.models.Settings
import com.pritarel.aiart.aiimagegenerator.models.Style
import com.pritarel.aiart.aiimagegenerator.viewmodel.MainViewModel
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import kotlin.random.Random

/**
 * Premium users send the request at once; others need a positive credit count and an earned reward
 * first. A reply containing "not_purchased" hides the loading dialog and opens the purchase dialog
 * instead of checking for an image. A missing settings, style or model falls back to "", "not_hd"
 * and "1:1".
 */
fun generate(
    creditState: MutableState<Int>,
    activity: Activity,
    prompt: MutableState<String>,
    purchaseDialogShow: MutableState<Boolean>,
    loadingDialogShow: MutableState<Boolean>,
    resultDialogShow: MutableState<Boolean>,
    resultUrl: MutableState<String>,
    selectedStyle: MutableState<Style?>,
    selectedModel: MutableState<Model?>,
    viewModel: MainViewModel,
    settingsState: MutableState<Settings?>
) {
    if (Constants.premium) {
        loadingDialogShow.value = true
        viewModel.generate(
            prompt.value, settingsState.value?.negativePrompt ?: "",
            selectedStyle.value?.name ?: "", selectedModel.value?.title ?: "",
            settingsState.value?.HD ?: "not_hd", settingsState.value?.aspectRatio ?: "1:1",
            if (Constants.premium) "premium" else "not_premium"
        ) {
            if (!it.contains("not_purchased")) {
                startCheckingImage(
                    it,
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
    } else {
        if (creditState.value > 0) {
            // Non-premium users generate after watching a rewarded ad
            showRewardedAd(activity) { state ->
                loadingDialogShow.value = true
                viewModel.generate(
                    prompt.value,
                    settingsState.value?.negativePrompt ?: "",
                    selectedStyle.value?.name ?: "",
                    selectedModel.value?.title ?: "",
                    settingsState.value?.HD ?: "not_hd",
                    settingsState.value?.aspectRatio ?: "1:1",
                    if (Constants.premium) "premium" else "not_premium"
                ) {
                    if (!it.contains("not_purchased")) {
                        // Credit is spent only after a reply without "not_purchased", so a refused
                        // request leaves the count unchanged; for example, 3 credits become 2.
                        creditState.value = creditState.value - 1
                        startCheckingImage(
                            it,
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
        } else {
            // With zero or negative credits no ad is shown and the purchase dialog opens.
            loadingDialogShow.value = false
            purchaseDialogShow.value = true
        }
    }
}

/**
 * Reads the whole asset into memory and picks one line uniformly; a file of 3 lines yields index
 * 0, 1 or 2. An empty file returns null, and any failure, such as a missing asset, is printed and
 * also returns null, so callers must handle null.
 */
fun getRandomLineFromAssetFile(context: Context, fileName: String = "prompts.txt"): String? {
    return try {
        val inputStream = context.assets.open(fileName)
        // useLines closes the reader once the list is built, so the asset stream is not left open.
        val lines = inputStream.bufferedReader().useLines { it.toList() }
        if (lines.isNotEmpty()) {
            val randomIndex = Random.nextInt(lines.size)
            lines[randomIndex]
        } else {
            null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun getRandomPrompt(context: Context): String? {
    return getRandomLineFromAssetFile(context)
}

/**
 * Turns an aspect ratio label into a "width#height" string scaled from a base of 10.0. For
 * example, "2:3" gives 12.0 and 20.0, so "12.0#20.0", and any unknown label gives "0.0#0.0". The
 * base is held with remember, so this must be called during composition.
 */
@Composable
fun getWH(selectedItem: String): String {
    val base = remember { mutableDoubleStateOf(10.0) }

    val w: Double
    val h: Double
    when (selectedItem) {
        "1:1" -> {
            w = base.value * 1.5
            h = base.value * 1.5
        }

        "2:3" -> {
            w = base.value * 1.2
            h = base.value * 2
        }

        "3:4" -> {
            w = base.value * 1.2
            h = base.value * 1.5
        }

        "4:3" -> {
            w = base.value * 2
            h = base.value * 1.5
        }


        else -> {
            w = 0.0
            h = 0.0
        }
    }
    return "$w#$h"
}

/**
 * Fills the shared interstitial slot on success and clears it on failure, so a later show finds
 * either a ready ad or nothing.
 */
fun loadAd(activity: Activity) {
    val adRequest = AdRequest.Builder().build()

    InterstitialAd.load(
        activity,
        "YOUR_INTERSTITIAL_AD_UNIT_ID",
        adRequest,
        object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                mInterstitialAd = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                mInterstitialAd = interstitialAd
            }
        }
    )
}

/**
 * Works like loadAd but for the rewarded slot that generate depends on for non-premium users.
 */
fun loadRewardedAd(activity: Activity) {
    val adRequest = AdRequest.Builder().build()

    RewardedAd.load(
        activity,
        "YOUR_REWARDED_AD_UNIT_ID",
        adRequest,
        object : RewardedAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                rewardedAd = null
            }

            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
            }
        }
    )
}

/**
 * Writes the bitmap as PNG into the cache directory under the title, replacing any file with the
 * same name. PNG is lossless, so the quality of 100 has no effect. It then asks FileProvider for a
 * content URI. The authority must match a provider declared as packageName plus ".provider" with a
 * path covering the cache directory. Otherwise getUriForFile throws, the error is printed and null
 * is returned.
 */
fun saveBitmapToCache(context: Context, bitmap: Bitmap, title: String): Uri? {
    val cachePath = File(context.cacheDir, "${title}.png")
    FileOutputStream(cachePath).use { stream ->
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
    }

    var contentUri: Uri? = null
    try {
        contentUri = FileProvider.getUriForFile(
            context,
            context.packageName + ".provider",
            cachePath
        )
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return contentUri
}

/**
 * Sends the URI through a chooser with read permission granted, so the receiving app can open the
 * content URI; the text extra adds a caption.
 */
fun shareBitmap(context: Context, bitmapUri: Uri) {
    val shareIntent = Intent(Intent.ACTION_SEND).apply {
        type = "image/png"
        putExtra(Intent.EXTRA_STREAM, bitmapUri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        putExtra(
            Intent.EXTRA_TEXT,
            context.getString(R.string.share_intent_text)
        )
    }
    context.startActivity(
        Intent.createChooser(
            shareIntent,
            context.getString(R.string.share_image)
        )
    )
}

/**
 * Installs a callback that clears the interstitial slot and starts loading the next ad. It reports
 * true when the ad is dismissed and false when the ad cannot be shown. With no loaded ad, neither
 * the ad nor the callback runs.
 */
private fun showAd(activity: Activity, callback: (state: Boolean) -> Unit) {
    if (mInterstitialAd != null) {
        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
            }

            override fun onAdDismissedFullScreenContent() {
                mInterstitialAd = null
                callback(true)
                loadAd(activity)
            }

            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                mInterstitialAd = null
                callback(false)
                loadAd(activity)
            }

            override fun onAdImpression() {
            }

            override fun onAdShowedFullScreenContent() {
            }
        }
    }

    mInterstitialAd?.show(activity)
}

/**
 * Null means no ad is ready; each shown ad is cleared so it is never shown twice.
 */
private var rewardedAd: RewardedAd? = null
private var mInterstitialAd: InterstitialAd? = null
/**
 * Unlike showAd, this reports only success, and only through the reward listener.
 */
private fun showRewardedAd(activity: Activity, callback: (state: Boolean) -> Unit) {
    if (rewardedAd != null) {
        rewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdClicked() {
            }

            // Clearing before reloading keeps a used ad from being shown again. The next load
            // refills the slot asynchronously, so a second generate right away may find no ad.
            override fun onAdDismissedFullScreenContent() {
                rewardedAd = null
                loadRewardedAd(activity)
            }

            override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                rewardedAd = null
                loadRewardedAd(activity)
            }

            override fun onAdImpression() {
            }

            override fun onAdShowedFullScreenContent() {
            }
        }
    }
    if (rewardedAd != null) {
        // The reward listener, not dismissal, fires callback. Generation therefore starts when the
        // reward is earned, which may be before the ad closes, and never starts if the user skips
        // the reward.
        rewardedAd?.show(activity) {
            callback(true)
        }
    }
}

/**
 * Runs checkImage in the view model's scope, so the work outlives recomposition and is cancelled
 * when the view model is cleared. The reply from generate is passed on unchanged.
 */
fun startCheckingImage(
    reply: String,
    viewModel: MainViewModel,
    resultUrl: MutableState<String>,
    loadingDialogShow: MutableState<Boolean>,
    resultDialogShow: MutableState<Boolean>
) {
    viewModel.viewModelScope.launch {
        checkImage(
            reply,
            viewModel,
            resultUrl,
            loadingDialogShow,
            resultDialogShow
        )
    }
}
