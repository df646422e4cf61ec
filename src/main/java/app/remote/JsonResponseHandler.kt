/*
 * Runs an HTTP GET on a new thread and delivers the outcome on the main thread through two hooks
 * that subclasses implement.
 */
package app.remote

import android.os.Looper
import app.threading.AndroidHandlers
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread
import org.json.JSONException
import org.json.JSONObject

abstract class JsonResponseHandler {

    abstract fun handleData(response: JSONObject)

    abstract fun onFinish()

    /**
     * GETs the url off the main thread, then on the main thread hands the body to handleData when it
     * came with status 200 and is a JSON object, and calls onFinish whatever happened.
     */
    fun get(url: String) {
        // The handler is made before the thread starts; false gives synchronous messages, so these
        // callbacks keep ordinary queue order.
        val handler = AndroidHandlers.createHandler(Looper.getMainLooper(), false)
        thread {
            val response = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    // A non-200 status gives null, and a body that is a JSON array, such as [],
                    // throws JSONException, which is caught below as null.
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) JSONObject(connection.inputStream.bufferedReader().use { it.readText() }) else null
                } finally {
                    // finally releases the connection even when reading or parsing throws.
                    connection.disconnect()
                }
            } catch (e: IOException) {
                null
            } catch (e: JSONException) {
                null
            }
            handler.post {
                if (response != null) handleData(response)
                onFinish()
            }
        }
    }
}
