/*
 * Resumption object for ProcessingOptions.refresh. invokeSuspend stores the resume value, marks
 * state with the sign bit, and re-enters refresh on the same target, passing itself as the
 * continuation.
 */
package app.coroutines;

import continuations.Continuation;
import app.beautify.ProcessingOptions;
import suspending.StateMachineContinuation;

public final class RefreshContinuation extends StateMachineContinuation {
    public final ProcessingOptions target;
    public ProcessingOptions source;
    public int state;
    public Object result;

    public RefreshContinuation(ProcessingOptions self, Continuation continuation) {
        super(continuation);
        this.target = self;
    }

    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is set, so 1 becomes 0x80000001.
        this.state |= Integer.MIN_VALUE;
        return this.target.refresh(this);
    }
}
