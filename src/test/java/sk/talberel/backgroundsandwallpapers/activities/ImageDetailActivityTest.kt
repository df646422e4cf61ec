/*
 * Tests the image pager: it opens on the tapped image and its title counts pages, and download
 * writes to a document the user picks. Set as wallpaper hands the image to WallpaperManager, or
 * reports failure when the server lacks it. Each test opens Nature's second image and serves that
 * image's path from the local server while the action runs.
 */
package sk.talberel.backgroundsandwallpapers.activities

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.net.Uri
import android.view.View
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sk.talberel.backgroundsandwallpapers.JPEG
import sk.talberel.backgroundsandwallpapers.R
import sk.talberel.backgroundsandwallpapers.idleUntil
import sk.talberel.backgroundsandwallpapers.models.Category
import sk.talberel.backgroundsandwallpapers.serving
import sk.talberel.backgroundsandwallpapers.storeCategories

@RunWith(RobolectricTestRunner::class)
class ImageDetailActivityTest {

	// Opens the pages of Nature on its second image, as a tap in the grid does.
	private fun openSecondImage(): ImageDetailActivity {
		storeCategories()
		// file_name carries the second image's thumbnail URL, which the test expects to select
		// page 1.
		val intent = Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity::class.java)
				.putExtra("category_name", "Nature")
				.putExtra("file_name", Category.getByName("Nature").images[1].thumbnail)
		return Robolectric.buildActivity(ImageDetailActivity::class.java, intent).setup().get()
	}

	/**
	 * Only the path is needed, as serving matches requests by path alone.
	 */
	private fun secondImagePath() = Uri.parse(Category.getByName("Nature").images[1].fullHd).path!!

	@Test
	fun pagesOpenOnTheTappedImageAndCountFollowsThePage() {
		val activity = openSecondImage()
		assertEquals(1, activity.binding.pager.currentItem)
		// The title is the 1-based page over the image count.
		assertEquals("2 / 3", activity.binding.titleView.text.toString())

		activity.binding.pager.currentItem = 2

		assertEquals("3 / 3", activity.binding.titleView.text.toString())
	}

	@Test
	fun downloadWritesTheImageIntoThePickedDocument() {
		val activity = openSecondImage()
		val picked = Uri.parse("content://documents/n2.jpg")
		val document = ByteArrayOutputStream()
		// Whatever the activity writes to the picked URI lands in document.
		shadowOf(activity.contentResolver).registerOutputStream(picked, document)

		shadowOf(activity).clickMenuItem(R.id.download)
		val request = shadowOf(activity).nextStartedActivityForResult
		// Download first asks for a document to create, named by the image's filename field. The
		// bytes follow only once that result arrives, so the result is delivered inside serving.
		assertEquals("n2.jpg", request.intent.getStringExtra(Intent.EXTRA_TITLE))
		serving(mapOf(secondImagePath() to JPEG)) {
			shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
			idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.image_downloaded) }
		}

		assertArrayEquals(JPEG, document.toByteArray())
		// Afterwards the bar reads 100 and the progress overlay is gone.
		assertEquals(100, activity.binding.progressBar.progress)
		assertEquals(View.GONE, activity.binding.downloadProgress.visibility)
	}

	@Test
	fun setAsWallpaperHandsTheImageToWallpaperManagerAndDeletesItsFile() {
		val activity = openSecondImage()

		serving(mapOf(secondImagePath() to JPEG)) {
			shadowOf(activity).clickMenuItem(R.id.set_background)
			// Any toast ends the wait; which toast it was is checked after the server stops.
			idleUntil { ShadowToast.getTextOfLatestToast() != null }
		}

		assertEquals(activity.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast())
		assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM))
		// The temporary wallpaper.jpg in filesDir must be deleted afterwards.
		assertFalse(File(activity.filesDir, "wallpaper.jpg").exists())
	}

	@Test
	fun imageTheServerLacksIsReportedNotSet() {
		val activity = openSecondImage()

		// An empty map makes every request a 404.
		serving(emptyMap()) {
			shadowOf(activity).clickMenuItem(R.id.set_background)
			idleUntil { ShadowToast.getTextOfLatestToast() != null }
		}

		assertEquals(activity.getString(R.string.wallpaper_not_set), ShadowToast.getTextOfLatestToast())
	}
}
