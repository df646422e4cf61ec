/*
 * Application singleton that prepares preferences and the ads SDK at start, and keeps one
 * preloaded interstitial and the time the last one was dismissed. Screens check
 * shouldShowInterstitial, attach a callback with setAdCallback and show the ad. The callback then
 * clears it, loads the next one and tells their listener.
 */
package sk.talberel.backgroundsandwallpapers

import android.app.Application
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.WindowManager
import app.ads.AdListener
import app.ads.Prefs
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AndroidApp : Application() {

	companion object {

		/** The least time between two interstitials. */
		const val INTERSTITIAL_INTERVAL_MILLIS = 60_000L

		/**
		 * Set in onCreate; calling getInstance before that throws.
		 */
		private lateinit var instance: AndroidApp

		@JvmStatic
		fun getInstance(): AndroidApp = instance

	}

	/** The loaded interstitial, null until one is loaded and again once it has been shown. */
	@JvmField
	var interstitialAd: InterstitialAd? = null

	/**
	 * Zero until the first dismissal, so an ad is due as soon as one has loaded.
	 */
	private var lastInterstitialShown = 0L

	override fun onCreate() {
		super.onCreate()
		instance = this
		Prefs.preferences = getSharedPreferences("prefs", MODE_PRIVATE)
		MobileAds.initialize(this)
		loadInterstitial()
	}

	/**
	 * For example, if an ad is dismissed at 100000 ms, the next one is due from 160000 ms.
	 */
	fun shouldShowInterstitial(): Boolean =
		interstitialAd != null && System.currentTimeMillis() - lastInterstitialShown >= INTERSTITIAL_INTERVAL_MILLIS

	fun setAdCallback(ad: InterstitialAd, listener: AdListener?) {
		ad.fullScreenContentCallback = InterstitialCallback(this, listener)
	}

	// An adaptive banner as wide as the window, in dp.
	fun loadBanner(container: ViewGroup, windowManager: WindowManager) {
		val metrics = DisplayMetrics()
		@Suppress("DEPRECATION")
		windowManager.defaultDisplay.getMetrics(metrics)
		val adView = AdView(this)
		adView.adUnitId = getString(R.string.banner_ad_unit_id)
		// Pixels over density give dp; for example, 1080 px at density 2.625 is 411 dp.
		adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (metrics.widthPixels / metrics.density).toInt()))
		container.addView(adView)
		adView.loadAd(AdRequest.Builder().build())
	}

	private fun loadInterstitial() {
		InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), AdRequest.Builder().build(),
				object : InterstitialAdLoadCallback() {
					override fun onAdLoaded(interstitialAd: InterstitialAd) {
						// Only success is handled; a failed load leaves the field null, so nothing
						// is due.
						this@AndroidApp.interstitialAd = interstitialAd
					}
				})
	}

	class InterstitialCallback(private val app: AndroidApp, private val listener: AdListener?) : FullScreenContentCallback() {

		override fun onAdDismissedFullScreenContent() {
			// Only a dismissal restarts the interval; a failure to show does not.
			app.lastInterstitialShown = System.currentTimeMillis()
			loadNext()
		}

		override fun onAdFailedToShowFullScreenContent(adError: AdError) = loadNext()

		// Drops the shown ad, loads the next one, then tells the listener.
		private fun loadNext() {
			// Cleared first so a shown ad is never offered again before the new load arrives.
			app.interstitialAd = null
			app.loadInterstitial()
			listener?.onDismissed()
		}
	}
}
