/*
 * Only StateEvent instances start a StateChangeCoroutine, launched in the event owner's scope on
 * the owner's dispatcher. Every other event is ignored.
 */
package app.jalrinia.sync

import A1.Event
import C1.StateChangeCoroutine
import C1.StateEvent
import kotlinx.coroutines.launch

internal object StateChangeHandler : (Event) -> Unit {
    override fun invoke(event: Event) {
        (event as? StateEvent)?.let {
            it.owner().coroutineScope.launch(
                it.owner().coroutineDispatcher,
                block = StateChangeCoroutine(it)
            )
        }
    }
}
