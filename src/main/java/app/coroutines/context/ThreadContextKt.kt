/*
 * Brackets a coroutine's thread-local state. updateThreadContext installs the value of each
 * ThreadContextElement in a context and returns a token. restoreThreadContext must later receive
 * that same token and context to put the earlier values back.
 */
package app.coroutines.context

import app.coroutines.core.ThreadMarker
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

val NO_THREAD_ELEMENTS = ThreadMarker("NO_THREAD_ELEMENTS", 1)

val countAll = OtpSubmitCoroutine.COUNT_ELEMENTS

val findOne = OtpSubmitCoroutine.FIND_ELEMENT

val updateState = OtpSubmitCoroutine.UPDATE_STATE

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    if (oldState === NO_THREAD_ELEMENTS) return

    // A token that is neither the marker nor a ThreadState means the context held a single
    // element. That element is found again with findOne and restored alone.
    if (oldState !is ThreadState) {
        @Suppress("UNCHECKED_CAST")
        val oldElement = context.fold(null, findOne) as ThreadContextElement<Any?>
        oldElement.restoreThreadContext(context, oldState)
        return
    }

    // Each element gets back the value it had before updateThreadContext, the last one first
    val lastIndex = oldState.elements.size - 1
    for (i in lastIndex downTo 0) {
        oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
    }
}

fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // With no token given, the elements are counted from 0. A zero count yields the marker, an Int
    // builds a ThreadState of that size, and any other result is used as one element.
    val s = oldState ?: context.fold(0, countAll)!!

    return when {
        s === 0 -> NO_THREAD_ELEMENTS

        s is Int -> context.fold(
            ThreadState(s, context),
            updateState
        )

        else -> {
            @Suppress("UNCHECKED_CAST")
            (s as ThreadContextElement<Any?>).updateThreadContext(context)
        }
    }
}
