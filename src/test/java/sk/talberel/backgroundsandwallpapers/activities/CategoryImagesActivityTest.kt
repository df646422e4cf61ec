/*
 * Tests the category grid: title and image count from stored data, a tap opening
 * ImageDetailActivity, and how home and back behave with and without a due interstitial.
 */
package sk.talberel.backgroundsandwallpapers.activities

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import sk.talberel.backgroundsandwallpapers.AndroidApp
import sk.talberel.backgroundsandwallpapers.R
import sk.talberel.backgroundsandwallpapers.models.Category
import sk.talberel.backgroundsandwallpapers.storeCategories

@RunWith(RobolectricTestRunner::class)
class CategoryImagesActivityTest {

	@Before
	fun setUp() {
		storeCategories()
		// Lets work posted during app start run before a screen opens.
		ShadowLooper.idleMainLooper()
	}

	private fun open(name: String) = Robolectric.buildActivity(CategoryImagesActivity::class.java,
			Intent(RuntimeEnvironment.getApplication(), CategoryImagesActivity::class.java).putExtra("category_name", name)).setup().get()

	@Test
	fun showsTheCategoryImagesAndATapOpensTheImage() {
		val activity = open("Nature")
		assertEquals("Nature", activity.title)
		val grid = activity.findViewById<RecyclerView>(R.id.recycler_view)
		assertEquals(3, grid.adapter!!.itemCount)

		// Position 2 is Nature's third image, n3.
		grid.findViewHolderForAdapterPosition(2)!!.itemView.performClick()

		val intent = shadowOf(activity).nextStartedActivity
		assertEquals(ImageDetailActivity::class.java.name, intent.component!!.className)
		assertEquals("Nature", intent.getStringExtra("category_name"))
		// file_name carries the image's thumbnail URL, not its filename field.
		assertEquals(Category.getByName("Nature").images[2].thumbnail, intent.getStringExtra("file_name"))
	}

	@Test
	fun homeShowsTheDueInterstitialAndClosesWhenItIsDismissed() {
		val app = AndroidApp.getInstance()
		val loaded = app.interstitialAd
		val activity = open("City")
		// The ad the app loaded at start is due, since none has been dismissed yet.
		assertTrue(app.shouldShowInterstitial())

		shadowOf(activity).clickMenuItem(android.R.id.home)

		// A different ad object now means the callback's reload ran, and the screen is finishing.
		assertNotSame(loaded, app.interstitialAd)
		assertTrue(activity.isFinishing)
	}

	@Test
	fun withNoInterstitialDueBackClosesTheScreen() {
		// With no ad loaded, nothing is due.
		AndroidApp.getInstance().interstitialAd = null
		val activity = open("City")

		activity.onBackPressed()

		assertTrue(activity.isFinishing)
	}
}
