/*
 * Shows a category's images in a full-screen swipeable pager and lets the user save the image on
 * screen or set a wallpaper. The pager starts on the image whose thumbnail matches the intent's
 * file name. currentImage follows the visible page: the initial match sets it, the page listener
 * updates it, and saveImage and the download action read it. Coroutines run on the main dispatcher
 * under coroutineJob, which onDestroy cancels. Up to KitKat the image is written straight to a
 * file URI; newer versions ask for a target through a CreateDocument launcher whose result goes to
 * ImageUriObserver.
 */
package sk.talberel.backgroundsandwallpapers.activities

import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.viewpager.widget.ViewPager
import app.activities.BaseActivity
import app.activities.downloadImage
import app.activities.ImageProgressObserver
import app.activities.ImageUriObserver
import app.activities.setAsWallpaper
import app.adapters.ImagePagerAdapter
import app.binding.ImageDetailBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sk.talberel.backgroundsandwallpapers.R
import sk.talberel.backgroundsandwallpapers.models.Category
import sk.talberel.backgroundsandwallpapers.models.Image
import java.io.File
import kotlin.coroutines.CoroutineContext

class ImageDetailActivity : BaseActivity(), CoroutineScope {

	/**
	 * Parent of every coroutine launched from this activity, so cancelling it ends any pending
	 * save or wallpaper work.
	 */
	private val coroutineJob = Job()

	/**
	 * The main dispatcher lets launched blocks update views directly.
	 */
	override val coroutineContext: CoroutineContext
		get() = Dispatchers.Main + coroutineJob

	// Inflates the layout and binds its views, failing on the first missing one.
	val binding: ImageDetailBinding by lazy {
		val view = layoutInflater.inflate(R.layout.activity_image_detail, null, false)
		var missingId = R.id.download_progress
		val downloadProgress = view.findViewById<ConstraintLayout>(R.id.download_progress)
		if (downloadProgress != null) {
			missingId = R.id.page_count
			val titleView = view.findViewById<TextView>(R.id.page_count)
			if (titleView != null) {
				missingId = R.id.progress_bar
				val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
				if (progressBar != null) {
					missingId = R.id.progress_text
					val subtitleView = view.findViewById<TextView>(R.id.progress_text)
					if (subtitleView != null) {
						missingId = R.id.view_pager
						val pager = view.findViewById<ViewPager>(R.id.view_pager)
						if (pager != null) {
							// The cast assumes the layout's root is a ConstraintLayout; any other
							// root type throws ClassCastException here.
							return@lazy ImageDetailBinding(view as ConstraintLayout, downloadProgress, titleView,
									progressBar, subtitleView, pager)
						}
					}
				}
			}
		}
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
	}

	/**
	 * Null until an image matches the intent's file name; while null, saveImage returns false and
	 * the download name falls back to "image.jpg".
	 */
	var currentImage: Image? = null
	private val images = mutableListOf<Image>()

	/**
	 * Observed in onCreate through an ImageProgressObserver bound to this activity.
	 */
	public val pageLiveData = MutableLiveData<Int>()

	companion object {

		const val defaultCode = 0

		// Shows the progress overlay and writes the current image to the given uri; returns whether it succeeded.
		@JvmStatic
		suspend fun saveImage(activity: ImageDetailActivity, uri: Uri?): Boolean {
			// The views touched below require the main thread, which the launch in downloadImage
			// supplies.
			val image = activity.currentImage ?: return false
			activity.binding.downloadProgress.visibility = View.VISIBLE
			return try {
				// A null uri makes the !! throw; the catch turns that into false, like any other
				// failure.
				activity.downloadImage(uri!!, image)
				true
			} catch (e: Exception) {
				e.printStackTrace()
				false
			}
		}

	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		setContentView(binding.root)

		// API 30+ hides the status bar through the insets controller; older versions use the
		// deprecated fullscreen flag.
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			window.insetsController?.hide(WindowInsets.Type.statusBars())
		} else {
			@Suppress("DEPRECATION")
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN)
		}

		val categoryName = intent.getStringExtra("category_name")
		val imageFileName = intent.getStringExtra("file_name")

		val category = Category.getByName(categoryName)

		images.addAll(category.images)

		// Index of the matching image: with thumbnails [a, b, c] and file name "b", selected ends
		// at 1 and the title shows page 2 of 3. Without a match, selected ends at images.size and
		// currentImage stays null.
		var selected = 0

		for (image in images) {
			if (image.thumbnail == imageFileName) {
				currentImage = image
				break
			}
			selected++
		}

		binding.pager.apply {
			adapter = ImagePagerAdapter(images)
			currentItem = selected
			addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
				override fun onPageSelected(position: Int) {
					// Positions index the same list the adapter was given.
					currentImage = images[position]
					binding.titleView.text = getString(R.string.page_count, position + 1, images.size)
				}

				override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
				override fun onPageScrollStateChanged(state: Int) = Unit
			})
		}

		binding.titleView.text = getString(R.string.page_count, selected + 1, images.size)

		pageLiveData.observe(this, ImageProgressObserver(this))
	}

	override fun onDestroy() {
		super.onDestroy()
		coroutineJob.cancel()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		return when (item.itemId) {
			R.id.download -> {
				val fileName = currentImage?.filename ?: "image.jpg"
				if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
					val pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
					val targetFile = File(pictures, this.getString(R.string.app_name) + "/" + fileName)
					val uri = Uri.fromFile(targetFile)
					downloadImage(uri)
				} else {
					saveLauncher.launch(fileName)
				}
				true
			}
			R.id.set_background -> {
				binding.subtitleView.setText(R.string.setting_wallpaper)
				// A fixed file in the app's private files directory, handed to setAsWallpaper in a
				// main-thread coroutine.
				val wallpaper = File(filesDir, "wallpaper.jpg")

				launch { setAsWallpaper(wallpaper) }
				true
			}
			else -> super.onOptionsItemSelected(item)
		}
	}

	override fun onCreateOptionsMenu(menu: Menu?): Boolean {
		menuInflater.inflate(R.menu.detail_image, menu)
		return super.onCreateOptionsMenu(menu)
	}

	/**
	 * saveImage shows the progress overlay; this block hides it again whether or not the save
	 * succeeded.
	 */
	fun downloadImage(uri: Uri?) {
		binding.subtitleView.setText(R.string.downloading_image)
		launch {
			if (saveImage(this@ImageDetailActivity, uri)) {
				Toast.makeText(this@ImageDetailActivity, getString(R.string.image_downloaded), Toast.LENGTH_SHORT).show()
				// Only a successful save reaches here, so uri is non-null; scanning its path lets
				// the media scanner index the new file.
				MediaScannerConnection.scanFile(this@ImageDetailActivity,
						arrayOf(uri!!.path),
						null, null)
			}
			binding.downloadProgress.visibility = View.GONE
		}
	}

	/**
	 * Registered as a property initializer, so it exists before the activity starts, as
	 * registerForActivityResult requires.
	 */
	private val saveLauncher = registerForActivityResult(ActivityResultContracts.CreateDocument(), ImageUriObserver(this))

}
