/*
 * Follows the app's screens under Robolectric the way a launch does. It builds the activity each
 * intent names, waits for it to start the next one, and stops at MainActivity to render its window
 * to a PNG. idleUntil fails the run if a screen starts nothing within ten seconds.
 */
package sk.talberel.backgroundsandwallpapers

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import sk.talberel.backgroundsandwallpapers.activities.MainActivity

/**
 * The README's start command runs this: Robolectric, the app's host here, starts the app from its
 * launcher activity as Android does and follows each screen that opens to the main screen, then
 * writes a screenshot of it to target/main-screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

	@Test
	fun start() {
		val app = RuntimeEnvironment.getApplication()
		// Null when no activity is declared as the launcher, so !! throws.
		var intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
		while (true) {
			@Suppress("UNCHECKED_CAST")
			val screen = Class.forName(intent.component!!.className) as Class<Activity>
			// setup drives the activity through create, start and resume and makes it visible.
			val activity = Robolectric.buildActivity(screen, intent).setup().get()
			println("Opened " + screen.simpleName)
			if (activity is MainActivity) {
				// Gives Glide time to load the thumbnails.
				val end = System.currentTimeMillis() + 3_000
				idleUntil { System.currentTimeMillis() > end }
				val view = activity.window.decorView
				// The decor view is laid out by now, so its width and height size the bitmap.
				val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
				// The first draw starts the thumbnails' cross-fades; the second, past their end, shows them.
				view.draw(Canvas(bitmap))
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
				view.draw(Canvas(bitmap))
				File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
				println("Wrote target/main-screen.png")
				return
			}
			// peek leaves the intent queued; the next line takes it.
			idleUntil { shadowOf(app).peekNextStartedActivity() != null }
			intent = shadowOf(app).nextStartedActivity
		}
	}
}
