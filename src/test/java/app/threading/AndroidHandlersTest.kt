/*
 * Checks under Robolectric that createHandler binds to the given looper and that its flag decides
 * whether sent messages are asynchronous.
 */
package app.threading

import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AndroidHandlersTest {

    // Sends a message through a handler that createHandler made and tells whether it went as asynchronous.
    private fun sendsAsynchronous(async: Boolean): Boolean {
        val handler = AndroidHandlers.createHandler(Looper.getMainLooper(), async)
        assertSame(Looper.getMainLooper(), handler.looper)
        val message = handler.obtainMessage()
        handler.sendMessage(message)
        // Read after sending, because a handler marks a message asynchronous while queueing it,
        // not when obtaining it.
        return message.isAsynchronous
    }

    @Test
    fun aPlainHandlerSendsSynchronousMessages() = assertFalse(sendsAsynchronous(false))

    @Test
    fun anAsyncHandlerSendsAsynchronousMessages() = assertTrue(sendsAsynchronous(true))
}
