/*
 * Holds two shared marker objects, notPending and pendingCancelled, taken from the
 * EnhancePollFailure and EnhancePollSuccess singletons.
 */
package flow;

public abstract class FlowSentinels {
    public static final EnhancePollFailure notPending = EnhancePollFailure.INSTANCE;
    public static final EnhancePollSuccess pendingCancelled = EnhancePollSuccess.INSTANCE;
}
