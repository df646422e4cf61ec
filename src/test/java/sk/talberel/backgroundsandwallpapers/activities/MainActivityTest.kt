/*
 * Tests the main screen: the consent dialog on a new install with the banner held back until
 * accepted, and the stored category list and its taps. It also checks the hint toast when nothing
 * is stored, and the due interstitial and banner once consent exists.
 */
package sk.talberel.backgroundsandwallpapers.activities

import android.view.View
import android.widget.TextView
import app.ads.Prefs
import app.ui.consent.PrivacyConsentDialog
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import sk.talberel.backgroundsandwallpapers.AndroidApp
import sk.talberel.backgroundsandwallpapers.R
import sk.talberel.backgroundsandwallpapers.acceptPrivacy
import sk.talberel.backgroundsandwallpapers.storeCategories

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

	@Test
	fun consentIsAskedOnANewInstallAndAcceptShowsTheAds() {
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		// On a new install the consent dialog is the only fragment.
		val dialog = activity.supportFragmentManager.fragments.single() as PrivacyConsentDialog
		assertTrue(dialog.requireDialog().isShowing)
		// The banner container stays hidden until consent.
		assertEquals(View.GONE, activity.binding.adViewContainer.visibility)

		dialog.requireDialog().findViewById<View>(R.id.accept).performClick()
		// Fragment removal is committed asynchronously, so the looper runs before the checks.
		ShadowLooper.idleMainLooper()

		assertTrue(Prefs.preferences.getBoolean("privacy_accepted", false))
		assertEquals(View.VISIBLE, activity.binding.adViewContainer.visibility)
		assertTrue(activity.supportFragmentManager.fragments.isEmpty())
	}

	@Test
	fun listsTheStoredCategoriesAndATapOpensOne() {
		acceptPrivacy()
		storeCategories()
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		val list = activity.binding.list
		assertEquals(2, list.adapter!!.itemCount)
		// Position 1 is City, the second category in CATEGORIES.
		val row = list.findViewHolderForAdapterPosition(1)!!.itemView
		assertEquals("City", row.findViewById<TextView>(R.id.name).text.toString())

		row.performClick()

		val intent = shadowOf(activity).nextStartedActivity
		assertEquals(CategoryImagesActivity::class.java.name, intent.component!!.className)
		assertEquals("City", intent.getStringExtra("category_name"))
	}

	@Test
	fun withNoCategoriesTheHintShowsAndTheListStaysEmpty() {
		acceptPrivacy()
		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
		// The hint is compared as literal text, so changing its string breaks this check.
		assertEquals("Turn on Wi-Fi and restart app to get all wallpapers.", ShadowToast.getTextOfLatestToast())
		// With nothing stored, the list never gets an adapter.
		assertNull(activity.binding.list.adapter)
	}

	@Test
	fun onceConsentedShowsTheDueInterstitialAndTheBanner() {
		acceptPrivacy()
		// Lets pending main-looper work finish before the checks.
		ShadowLooper.idleMainLooper()
		val app = AndroidApp.getInstance()
		val loaded = app.interstitialAd
		// Nothing has been dismissed yet, so the loaded ad is due.
		assertTrue(app.shouldShowInterstitial())

		val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

		// Shown and dismissed: the next one is loaded, and right after a shown one none is due.
		assertNotNull(app.interstitialAd)
		assertNotSame(loaded, app.interstitialAd)
		assertFalse(app.shouldShowInterstitial())
		// The banner is the container's first child.
		assertTrue(activity.binding.adViewContainer.getChildAt(0) is AdView)
	}
}
