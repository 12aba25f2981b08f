/*
 * Saved frame for SlotOwner.acquire, keeping the resumed result, the label and a SlotOwner local
 * between suspensions.
 */
package flow;

import coroutines.Continuation;
import continuations.ContinuationBase;

public final class SuspendingSharedContinuation extends ContinuationBase {
    public SlotOwner L$0;
    public Object result;
    public int label;
    public final SlotOwner this$0;

    public SuspendingSharedContinuation(SlotOwner $this, Continuation continuation) {
        super(continuation);
        this.this$0 = $this;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit of label, then re-enters acquire with a null argument and this frame,
        // which carries the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.acquire(null, this);
    }
}
