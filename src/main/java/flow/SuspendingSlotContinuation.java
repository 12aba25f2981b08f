/*
 * Saved frame for LoginRetryAction.retry, keeping the resumed result, the label and two locals
 * between suspensions.
 */
package flow;

import coroutines.Continuation;
import continuations.ContinuationBase;

public final class SuspendingSlotContinuation extends ContinuationBase {
    public LoginRetryAction L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final LoginRetryAction this$0;

    public SuspendingSlotContinuation(LoginRetryAction $this_retry, Continuation $completion) {
        super($completion);
        this.this$0 = $this_retry;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit of label, then re-enters retry with a null argument and this frame,
        // which carries the result and the label.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.retry(null, this);
    }
}
