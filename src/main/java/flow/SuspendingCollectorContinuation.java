/*
 * Saved frame for FlowWrapper.collectFrom, keeping the resumed result, the label, the collector
 * and the emitter between suspensions.
 */
package flow;

import coroutines.Continuation;
import continuations.ContinuationBase;

public final class SuspendingCollectorContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public FlowWrapper collector;
    public Emitter emitter;
    public final FlowWrapper this$0;

    public SuspendingCollectorContinuation(FlowWrapper $this_collectFrom, Continuation $completion) {
        super($completion);
        this.this$0 = $this_collectFrom;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit of label, then re-enters collectFrom with a null emitter and this
        // frame, which carries the result and the label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.collectFrom(null, this);
    }
}
