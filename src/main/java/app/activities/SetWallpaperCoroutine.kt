/*
 * Passes a downloaded file to ImageDetailActivity.saveImage, and if that returns true decodes the
 * file and sets it as the device wallpaper, all on the main dispatcher. A toast reports the
 * outcome, then the file is deleted and the progress bar hidden.
 */
package app.activities

import android.app.WallpaperManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.view.View
import android.widget.Toast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sk.talberel.backgroundsandwallpapers.R
import sk.talberel.backgroundsandwallpapers.activities.ImageDetailActivity

inline suspend fun ImageDetailActivity.setAsWallpaper(file: File) = withContext(Dispatchers.Main) {
    val uri = Uri.fromFile(file)

    var wasImageWallpaperSet = false
    if (ImageDetailActivity.saveImage(this@setAsWallpaper, uri)) {
        val wpm = WallpaperManager.getInstance(this@setAsWallpaper)
        val bitmap = BitmapFactory.decodeFile(file.absolutePath)
        try {
            wpm.setBitmap(bitmap)
            wasImageWallpaperSet = true
        } catch (e: Exception) {
            // Any exception from setBitmap leaves the flag false, so the toast says the wallpaper
            // was not set.
            e.printStackTrace()
        }
    }

    Toast.makeText(
        this@setAsWallpaper,
        getString(
            if(wasImageWallpaperSet) R.string.wallpaper_set else R.string.wallpaper_not_set
        ),
        Toast.LENGTH_SHORT
    ).show()

    file.delete()

    binding.downloadProgress.visibility = View.GONE
}
