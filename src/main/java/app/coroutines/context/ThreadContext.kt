/*
 * Swaps thread-local state in and out around a coroutine. updateThreadContext returns a marker, a
 * single element's old value, or a ThreadState holding every element's old value, and that result
 * must be passed back to restoreThreadContext with the same context.
 */
package app.coroutines.context

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

public fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A non-null oldState is taken as a size already counted, which skips the counting fold.
    val state = oldState ?: context.threadContextSize
    return when {
        state === 0 -> NO_THREAD_ELEMENTS
        state is Int -> context.fold(ThreadState(context, state), CollectThreadElements)
        else -> (state as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}

public fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    when {
        oldState === NO_THREAD_ELEMENTS -> return
        oldState is ThreadState -> {
            // Restore in reverse order of the update
            for (i in oldState.elements.indices.reversed()) oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
        else -> (context.fold(null, FindThreadElement) as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }
}

@JvmField
public val NO_THREAD_ELEMENTS: Symbol = Symbol("NO_THREAD_ELEMENTS")

public val CoroutineContext.threadContextSize: Any get() = fold(0, CountElements)!!
