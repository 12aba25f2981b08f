/*
 * Combines Collector and Emitter, so a single object can both collect from an emitter and receive
 * emitted values.
 */
package flow;

public interface CollectableEmitter extends Collector, Emitter {
}
