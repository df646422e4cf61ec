/*
 * Tests the splash against a local server. A body with a categories array is stored along with a
 * last_app_update time before the main screen opens. A body without one stores nothing, yet the
 * main screen still opens.
 */
package sk.talberel.backgroundsandwallpapers.activities

import app.ads.Prefs
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sk.talberel.backgroundsandwallpapers.CATEGORIES
import sk.talberel.backgroundsandwallpapers.categoriesUrl
import sk.talberel.backgroundsandwallpapers.idleUntil
import sk.talberel.backgroundsandwallpapers.serving

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

	// Starts the splash against a server with the given categories body; returns the next screen's class name.
	private fun startSplash(body: String): String {
		val app = RuntimeEnvironment.getApplication()
		// The body is served at the categories_url path, and the block's last value comes back
		// through serving.
		return serving(mapOf(categoriesUrl.path to body.toByteArray())) {
			Robolectric.buildActivity(SplashActivity::class.java).setup()
			// The fetch runs on its own thread, so the looper is pumped until an activity starts.
			idleUntil { shadowOf(app).peekNextStartedActivity() != null }
			shadowOf(app).nextStartedActivity.component!!.className
		}
	}

	@Test
	fun storesTheServedCategoriesThenOpensTheMainScreen() {
		val before = System.currentTimeMillis()
		assertEquals(MainActivity::class.java.name, startSplash("""{"categories": $CATEGORIES}"""))
		// The categories are stored as the array's compact JSON text, not as CATEGORIES with its
		// spaces.
		assertEquals(JSONArray(CATEGORIES).toString(), Prefs.preferences.getString("categories", null))
		// The time is written during the test, so it is at least before.
		assertTrue(Prefs.preferences.getLong("last_app_update", 0) >= before)
	}

	@Test
	fun aBodyWithoutCategoriesStoresNothingAndStillOpensTheMainScreen() {
		assertEquals(MainActivity::class.java.name, startSplash("""{"other": []}"""))
		assertFalse(Prefs.preferences.contains("categories"))
		assertFalse(Prefs.preferences.contains("last_app_update"))
	}
}
