// Stand-in for Google's Mobile Ads SDK, which can't be had here: only the members that the app calls.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialAd private constructor() {
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /** Tells the callback that the ad was shown, then that it was dismissed. */
    fun show(activity: Activity) {
        // Nothing is displayed; the SDK dismisses only when the user closes the ad.
        fullScreenContentCallback?.onAdShowedFullScreenContent()
        fullScreenContentCallback?.onAdDismissedFullScreenContent()
    }

    companion object {
        /** Hands a loaded ad to the callback on the main looper. */
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            // Never fetches or fails.
            Handler(Looper.getMainLooper()).post { loadCallback.onAdLoaded(InterstitialAd()) }
        }
    }
}

open class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) = Unit
}
