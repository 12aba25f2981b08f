/*
 * Saved frame for SuspendCollector.collect, keeping the resumed result, the label and two saved
 * locals, one of them an Emitter, between suspensions.
 */
package flow;

import app.constraints.SuspendCollector;
import coroutines.Continuation;
import continuations.ContinuationBase;

public final class SuspendingEmitAllContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public Object L$0;
    public Emitter L$1;
    public final SuspendCollector this$0;

    public SuspendingEmitAllContinuation(SuspendCollector $this_collect, Continuation $completion) {
        super($completion);
        this.this$0 = $this_collect;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit of label, then re-enters collect with a null argument and this frame,
        // which carries the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collect(null, this);
    }
}
