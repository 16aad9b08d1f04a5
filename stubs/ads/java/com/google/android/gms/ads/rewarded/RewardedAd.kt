// Stand-in for Google Mobile Ads' RewardedAd. Mobile Ads cannot run on this machine: load always
// succeeds (onAdLoaded with a new ad, posted to the main looper) and show reports "shown", an
// impression, the reward (amount 1, type "credit") to the listener, then "dismissed" (counted in
// AdsStandIn.rewardedAdsShown). Each ad shows once; a second show reports
// onAdFailedToShowFullScreenContent. No real ads, no network.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdsStandIn
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.postShow

class RewardedAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    private var shown = false

    @Suppress("UNUSED_PARAMETER")
    fun show(activity: Activity, onUserEarnedRewardListener: OnUserEarnedRewardListener) {
        val callback = fullScreenContentCallback
        val firstShow = !shown
        shown = true
        postShow(firstShow, callback) {
            AdsStandIn.rewardedAdsShown++
            onUserEarnedRewardListener.onUserEarnedReward(RewardItem(1, "credit"))
        }
    }

    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: RewardedAdLoadCallback) {
            Handler(Looper.getMainLooper()).post { loadCallback.onAdLoaded(RewardedAd()) }
        }
    }
}

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(ad: RewardedAd) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

class RewardItem internal constructor(val amount: Int, val type: String)
