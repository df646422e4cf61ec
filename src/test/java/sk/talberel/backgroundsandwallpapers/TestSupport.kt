/*
 * Helpers shared by the tests: a fixed category list whose image URLs point at a local server,
 * shortcuts to store it or the consent, a loop that pumps the main looper, and that server on the
 * categories_url port.
 */
package sk.talberel.backgroundsandwallpapers

import android.os.Looper
import app.ads.Prefs
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.URL
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

val categoriesUrl: URL get() = URL(RuntimeEnvironment.getApplication().getString(R.string.categories_url))

/**
 * For example, images("n", 2) gives n1 and n2 objects joined by commas, without brackets.
 */
private fun images(prefix: String, count: Int) = (1..count).joinToString(",") {
	val base = "http://localhost:${categoriesUrl.port}/$prefix$it"
	"""{"thumbnail": "$base-thumb.jpg", "fullHd": "$base.jpg", "filename": "$prefix$it.jpg"}"""
}

/** Two categories, Nature with three images (n1 to n3) and City with two (c1, c2). */
val CATEGORIES get() = """[{"name": "Nature", "images": [${images("n", 3)}]}, {"name": "City", "images": [${images("c", 2)}]}]"""

/**
 * commit writes synchronously, so the value is there before the test opens a screen.
 */
fun storeCategories() = Prefs.preferences.edit().putString("categories", CATEGORIES).commit()

fun acceptPrivacy() = Prefs.preferences.edit().putBoolean("privacy_accepted", true).commit()

/** A small JPEG image, as the categories server serves them. */
val JPEG: ByteArray = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()

/** Runs the main looper, its clock and frames too, until the condition holds; fails after ten seconds. */
fun idleUntil(condition: () -> Boolean) {
	val end = System.currentTimeMillis() + 10_000
	while (!condition()) {
		assertTrue("timed out", System.currentTimeMillis() < end)
		// idleFor advances the fake clock and runs due messages; the real sleep gives background
		// threads, such as HTTP requests, time to work.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
		Thread.sleep(10)
	}
}

/** Serves the files, by path, on the port of the categories_url setting while the block runs. */
fun <T> serving(files: Map<String, ByteArray>, block: () -> T): T {
	val server = HttpServer.create(InetSocketAddress("localhost", categoriesUrl.port), 0)
	server.createContext("/") { exchange ->
		val body = files[exchange.requestURI.path]
		// A length of -1 tells HttpServer that no body follows.
		exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
		exchange.responseBody.use { if (body != null) it.write(body) }
	}
	server.start()
	try {
		return block()
	} finally {
		// stop(0) closes at once, freeing the port for the next test.
		server.stop(0)
	}
}
