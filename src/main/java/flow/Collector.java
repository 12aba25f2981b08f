/*
 * Suspending contract in which collectFrom reads from an Emitter, with the continuation passed
 * explicitly for resumption.
 */
package flow;

import kotlin.coroutines.Continuation;

public interface Collector {
    Object collectFrom(Emitter emitter, Continuation continuation);
}
