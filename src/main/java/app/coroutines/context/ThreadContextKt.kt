package app.coroutines.context

import androidx.work.G_2
import app.coroutines.core.ThreadMarker
import kotlin.coroutines.CoroutineContext

val NO_THREAD_ELEMENTS = ThreadMarker("NO_THREAD_ELEMENTS", 1)

val countAll = OtpSubmitCoroutine.COUNT_ELEMENTS

val findOne = OtpSubmitCoroutine.FIND_ELEMENT

val updateState = OtpSubmitCoroutine.UPDATE_STATE

fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // The marker means updateThreadContext counted zero elements, so there is nothing to restore.
    if (oldState === NO_THREAD_ELEMENTS) return

    if (oldState !is ThreadState) {
        val oldElement = context.fold(null, findOne)
        G_2.r(oldElement)
        throw NullPointerException()
    }

    // Stored elements are never filled in, so restoring any of them fails
    val lastIndex = oldState.elements.size - 1
    if (lastIndex >= 0) {
        throw NullPointerException()
    }
}

fun updateThreadContext(context: CoroutineContext, oldState: Any?): Any? {
    // A null oldState counts the context's elements with countAll. A non-null oldState is used as
    // it is.
    val s = oldState ?: context.fold(0, countAll)!!

    return when {
        // A zero count returns the marker instead of a ThreadState.
        s === 0 -> NO_THREAD_ELEMENTS

        s is Int -> context.fold(
            ThreadState(s, context),
            updateState
        )

        else -> {
            G_2.r(s)
            throw NullPointerException()
        }
    }
}
