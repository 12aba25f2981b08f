/*
 * Suspending contract for pushing one value at a time, with the continuation passed explicitly for
 * resumption.
 */
package flow;

import kotlin.coroutines.Continuation;

public interface Emitter {
    Object emit(Object obj, Continuation continuation);
}
