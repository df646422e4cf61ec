/*
 * Two parallel arrays of size n hold elements and their saved values, with index as a shared
 * cursor into both.
 */
package app.coroutines.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/** The thread context elements of a context and the values that they replaced, in fold order. */
internal class ThreadState(val context: CoroutineContext, n: Int) {
    val values = arrayOfNulls<Any>(n)
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    var index = 0
}
