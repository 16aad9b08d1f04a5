// Stand-in for Google Mobile Ads' core types (com.google.android.gms.ads). Mobile Ads cannot run on
// this machine; these plain types carry no real ads and make no network calls. Ad loading and
// showing are simulated by interstitial.InterstitialAd and rewarded.RewardedAd.
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.rewarded.RewardItem

class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class FullScreenContentCallback {
    open fun onAdClicked() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(p0: AdError) {}
    open fun onAdImpression() {}
    open fun onAdShowedFullScreenContent() {}
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}

/** Not part of Mobile Ads: what the stand-in has shown, read by tests. */
object AdsStandIn {
    @Volatile
    var rewardedAdsShown = 0
        internal set
}

/**
 * Shared by the stand-in ads: posts a show to the main looper. The first show reports "shown", an
 * impression, whatever the ad does while shown, then "dismissed"; a later one fails.
 */
internal fun postShow(
    firstShow: Boolean,
    callback: FullScreenContentCallback?,
    whileShown: () -> Unit = {}
) {
    Handler(Looper.getMainLooper()).post {
        if (firstShow) {
            callback?.onAdShowedFullScreenContent()
            callback?.onAdImpression()
            whileShown()
            callback?.onAdDismissedFullScreenContent()
        } else {
            callback?.onAdFailedToShowFullScreenContent(
                AdError(1, "The ad has already been shown.", "com.google.android.gms.ads")
            )
        }
    }
}
