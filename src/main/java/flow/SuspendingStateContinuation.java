/*
 * Saved frame for SuspendWrapper.run, keeping the resumed result, the label and a FlowState local
 * between suspensions.
 */
package flow;

import app.constraints.SuspendWrapper;
import flowstate.FlowState;
import coroutines.Continuation;
import continuations.ContinuationBase;

public final class SuspendingStateContinuation extends ContinuationBase {
    public FlowState L$0;
    public Object result;
    public int label;
    public final SuspendWrapper this$0;

    public SuspendingStateContinuation(SuspendWrapper $receiver, Continuation $completion) {
        super($completion);
        this.this$0 = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit of label, then re-enters run with a null argument and this frame, which
        // carries the result, the label and the FlowState.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.run(null, this);
    }
}
