/*
 * Tests the package's updateThreadContext and restoreThreadContext with elements that record their
 * calls. A context with no thread elements returns the NO_THREAD_ELEMENTS marker. Thread elements
 * are applied in the order they were added and undone in reverse, and each ThreadLocal gets its
 * earlier value back.
 */
package app.coroutines.context

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.ThreadContextElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ThreadContextTest {

    /**
     * JUnit builds a new instance per test, so each test starts with an empty log.
     */
    private val log = mutableListOf<String>()

    // Sets its value into the thread's slot while the coroutine runs there and logs each call.
    private inner class Slot(private val value: String, private val slot: ThreadLocal<String>, key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), ThreadContextElement<String?> {
        override fun updateThreadContext(context: CoroutineContext): String? {
            log += "update $value"
            // Returns the value it displaced, which restoreThreadContext later gets back as
            // oldState.
            return slot.get().also { slot.set(value) }
        }

        override fun restoreThreadContext(context: CoroutineContext, oldState: String?) {
            log += "restore $value"
            slot.set(oldState)
        }
    }

    /**
     * A context holds one element per key, so each Slot needs its own key; under one key the
     * second Slot would replace the first.
     */
    private object FirstKey : CoroutineContext.Key<Slot>
    private object SecondKey : CoroutineContext.Key<Slot>

    private val first = ThreadLocal<String>()
    private val second = ThreadLocal<String>()

    @Test
    fun aContextWithoutThreadElementsChangesNothing() {
        val context = CoroutineName("plain")
        val state = updateThreadContext(context, null)
        assertSame(NO_THREAD_ELEMENTS, state)
        restoreThreadContext(context, state)
    }

    @Test
    fun oneElementIsSetThenRestored() {
        first.set("before")
        // CoroutineName carries no thread state, so only the slot is touched.
        val context = CoroutineName("one") + Slot("a", first, FirstKey)

        val state = updateThreadContext(context, null)
        assertEquals("a", first.get())
        restoreThreadContext(context, state)

        assertEquals("before", first.get())
        assertEquals(listOf("update a", "restore a"), log)
    }

    @Test
    fun twoElementsAreSetThenRestoredInReverseOrder() {
        first.set("before a")
        second.set("before b")
        val context = Slot("a", first, FirstKey) + Slot("b", second, SecondKey)

        val state = updateThreadContext(context, null)
        assertEquals(listOf("a", "b"), listOf(first.get(), second.get()))
        restoreThreadContext(context, state)

        assertEquals(listOf("before a", "before b"), listOf(first.get(), second.get()))
        assertEquals(listOf("update a", "update b", "restore b", "restore a"), log)
    }
}
