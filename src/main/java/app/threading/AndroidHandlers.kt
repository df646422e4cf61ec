/*
 * Creates Android Handlers for a Looper, asynchronous on request, and wraps one on the main looper
 * as a coroutine dispatcher.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object AndroidHandlers {
    @Volatile
    private var choreographer: Choreographer? = null
    /**
     * runCatching leaves this null if creating it throws.
     */
    private val mainHandler: HandlerDispatcher? = runCatching {
        createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
    }.getOrNull()

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler = when {
        !async -> Handler(looper)
        // API 28 and later expose the static Handler.createAsync, called here by reflection.
        Build.VERSION.SDK_INT >= 28 -> Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        else -> try {
            val constructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java, Handler.Callback::class.java, Boolean::class.java
            )
            constructor.newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // Older platforms use the async constructor if it exists; without it a plain
            // synchronous Handler is returned.
            Handler(looper)
        }
    }
}
