/*
 * Saved frame for GlTask.execute, keeping the resumed result, the label and a FlowSlot local
 * between suspensions.
 */
package flow;

import channels.FlowSlot;
import coroutines.Continuation;
import continuations.ContinuationBase;

public final class SuspendingCollectContinuation extends ContinuationBase {
    public FlowSlot L$0;
    public Object result;
    public int label;
    public final GlTask this$0;

    public SuspendingCollectContinuation(GlTask $this_execute, Continuation $completion) {
        super($completion);
        this.this$0 = $this_execute;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit of label, then re-enters execute with a null argument and this frame,
        // which carries the result and the label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(null, this);
    }
}
