/*
 * Splash screen that starts the categories download on creation. showSplashAd then either shows an
 * interstitial or moves on, and openMainActivity replaces the splash with the main screen.
 */
package sk.talberel.backgroundsandwallpapers.activities

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.activities.SplashLoadCallback
import app.activities.SplashNavigator
import app.ads.AdListener
import app.ads.Prefs
import app.threading.AndroidHandlers
import sk.talberel.backgroundsandwallpapers.AndroidApp
import sk.talberel.backgroundsandwallpapers.R

class SplashActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_splash)

		SplashLoadCallback(this).get(getString(R.string.categories_url))
	}

	// Shows a due interstitial once privacy is accepted, and opens the main screen when it is dismissed.
	fun showSplashAd() {
		val app = AndroidApp.getInstance()
		val ad = app.interstitialAd
		// The ad is read once so the null check covers show; without accepted privacy nothing
		// shows, even when an ad is due.
		if (ad != null && Prefs.preferences.getBoolean("privacy_accepted", false) && app.shouldShowInterstitial()) {
			app.setAdCallback(ad, object : AdListener {
				override fun onDismissed() = openMainActivity()
			})
			ad.show(this)
		} else {
			// Posting defers navigation to a later main-looper turn instead of leaving
			// mid-callback.
			AndroidHandlers.createHandler(Looper.getMainLooper(), false).post(SplashNavigator(this))
		}
	}

	fun openMainActivity() {
		startActivity(Intent(this, MainActivity::class.java))
		// Finishing keeps back on the main screen from returning here.
		finish()
	}
}
