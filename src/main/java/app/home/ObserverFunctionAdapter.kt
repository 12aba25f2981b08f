/*
 * Wraps a function as a LiveData Observer and forwards each emitted value to it. Equality and hash
 * come from the wrapped function, so two adapters around the same function compare equal.
 */
package app.home

import androidx.lifecycle.Observer
import app.namedialog.NameDialogActions
import app.presentation.videoenhance.VideoEnhanceCallback
import kotlin.jvm.internal.FunctionAdapter

class ObserverFunctionAdapter(
    private val find: Int,
    private val function: (Any?) -> Any?
) : Observer<Any?>, FunctionAdapter {

    /**
     * NameDialogActions and VideoEnhanceCallback instances act as the function itself, tagged 5
     * and 6.
     */
    internal constructor(function: NameDialogActions) : this(5, function)

    internal constructor(function: VideoEnhanceCallback) : this(6, function)

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
            getFunctionDelegate() == other.getFunctionDelegate()

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
