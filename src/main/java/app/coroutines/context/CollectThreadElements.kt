/*
 * Fold step that switches every ThreadContextElement in a context onto the current thread, storing
 * each element and the value it returned so restoreThreadContext can undo them.
 */
package app.coroutines.context

import kotlin.coroutines.CoroutineContext.Element
import kotlinx.coroutines.ThreadContextElement

internal object CollectThreadElements : (ThreadState, Element) -> ThreadState {
    override fun invoke(state: ThreadState, element: Element): ThreadState {
        if (element is ThreadContextElement<*>) {
            val oldValue = element.updateThreadContext(state.context)
            state.values[state.index] = oldValue
            state.elements[state.index++] = element as ThreadContextElement<Any?>
        }
        return state
    }
}
