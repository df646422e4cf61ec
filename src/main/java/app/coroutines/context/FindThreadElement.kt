/*
 * Fold step returning the first ThreadContextElement in a context, or null if there is none;
 * restoreThreadContext uses it when a single element was updated.
 */
package app.coroutines.context

import kotlin.coroutines.CoroutineContext.Element
import kotlinx.coroutines.ThreadContextElement

internal object FindThreadElement : (ThreadContextElement<*>?, Element) -> ThreadContextElement<*>? {
    override fun invoke(previous: ThreadContextElement<*>?, element: Element): ThreadContextElement<*>? =
        previous ?: element as? ThreadContextElement<*>
}
