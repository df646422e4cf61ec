/*
 * Fold step for threadContextSize that counts ThreadContextElements in a context.
 */
package app.coroutines.context

import kotlin.coroutines.CoroutineContext.Element
import kotlinx.coroutines.ThreadContextElement

internal object CountElements : (Any?, Element) -> Any? {
    override fun invoke(countOrPrevious: Any?, element: Element): Any? = when (element) {
        is ThreadContextElement<*> -> when (val additional = countOrPrevious as? Int ?: 1) {
            0 -> element
            else -> additional + 1
        }
        else -> countOrPrevious
    }
}
