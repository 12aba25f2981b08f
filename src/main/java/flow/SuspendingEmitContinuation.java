/*
 * Saved frame for BeautifyEngineCallback.emit, keeping only the resumed result and the label
 * between suspensions.
 */
package flow;

import coroutines.Continuation;
import continuations.ContinuationBase;

public final class SuspendingEmitContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final BeautifyEngineCallback this$0;

    public SuspendingEmitContinuation(BeautifyEngineCallback $this$emit, Continuation $completion) {
        super($completion);
        this.this$0 = $this$emit;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit of label, then re-enters emit with a null value and this frame, which
        // carries the result and the label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.emit(null, this);
    }
}
