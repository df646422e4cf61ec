/*
 * Downloads an image's fullHd URL on the IO dispatcher and streams its bytes into the caller's
 * content URI, posting percent progress to the activity's pageLiveData. If the resolver gives no
 * output stream, nothing is fetched.
 */
package app.activities

import android.net.Uri
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sk.talberel.backgroundsandwallpapers.activities.ImageDetailActivity
import sk.talberel.backgroundsandwallpapers.models.Image

suspend inline fun ImageDetailActivity.downloadImage(uri: Uri, image: Image): Unit = withContext(Dispatchers.IO) {
    // use closes the output stream even when the status check throws.
    contentResolver.openOutputStream(uri)?.use { os ->
        val url = URL(image.fullHd)
        val urlConnection = url.openConnection() as HttpURLConnection
        // Any status other than 200 fails without writing a byte.
        if (urlConnection.responseCode != HttpURLConnection.HTTP_OK) {
            urlConnection.disconnect()
            throw IOException("Could not download ${image.fullHd}")
        }

        val size = urlConnection.contentLength
        val inputStream = urlConnection.inputStream
        var bytesRead: Int
        var total = 0
        val buffer = ByteArray(1024 /* 1KiB */)
        while ((inputStream.read(buffer, 0, buffer.size).also { bytesRead = it }) != -1) {
            total += bytesRead
            // Progress is posted only when the server sent a length; with 512 of 2048 bytes read
            // this posts 25.
            if (size > 0) pageLiveData.postValue(total * 100 / size)
            os.write(buffer, 0, bytesRead)
        }
        os.flush()
        os.close()
        inputStream.close()
    }
}
