// Stand-in for Google's Mobile Ads SDK, which can't be had here: only the members that the app calls.
// No ad is fetched; the banner is a plain coloured view with the word "Ad".
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.TextView

object MobileAds {
    /**
     * Does nothing here.
     */
    @JvmStatic
    fun initialize(context: Context) = Unit
}

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdError

open class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() = Unit
    open fun onAdDismissedFullScreenContent() = Unit
    open fun onAdFailedToShowFullScreenContent(adError: AdError) = Unit
}

/** A size in dp. */
class AdSize(val width: Int, val height: Int) {
    companion object {
        /**
         * Height is fixed at 50 dp; the SDK sizes it to the screen.
         */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

class AdView(context: Context) : TextView(context) {
    var adUnitId: String? = null

    init {
        text = "Ad"
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        setBackgroundColor(Color.rgb(255, 193, 7))
    }

    fun setAdSize(adSize: AdSize) {
        minHeight = (adSize.height * resources.displayMetrics.density).toInt()
    }

    /**
     * Requests no ad here.
     */
    fun loadAd(adRequest: AdRequest) = Unit
}
