// Stand-in for Google Mobile Ads' InterstitialAd. Mobile Ads cannot run on this machine: load
// always succeeds (onAdLoaded with a new ad, posted to the main looper) and show reports
// "shown", an impression and "dismissed" through fullScreenContentCallback. Each ad shows once;
// a second show reports onAdFailedToShowFullScreenContent. No real ads, no network.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.postShow

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    private var shown = false

    @Suppress("UNUSED_PARAMETER")
    fun show(activity: Activity) {
        val callback = fullScreenContentCallback
        val firstShow = !shown
        shown = true
        postShow(firstShow, callback)
    }

    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            Handler(Looper.getMainLooper()).post { loadCallback.onAdLoaded(InterstitialAd()) }
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
