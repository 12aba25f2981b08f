/*
 * Resumption object for ProcessingOptions.sync. invokeSuspend stores the resume value, flags
 * state, and calls sync again with a null first argument and this object as the continuation. The
 * request field is filled in by other code.
 */
package app.coroutines;

import continuations.Continuation;
import app.beautify.ProcessingOptions;
import requests.SyncRequest;
import suspending.StateMachineContinuation;

public final class SyncContinuation extends StateMachineContinuation {
    public final ProcessingOptions target;
    public SyncRequest request;
    public ProcessingOptions source;
    public int state;
    public Object result;

    public SyncContinuation(ProcessingOptions self, Continuation continuation) {
        super(continuation);
        this.target = self;
    }

    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        // The OR changes only the sign bit; 0 becomes Integer.MIN_VALUE.
        this.state |= Integer.MIN_VALUE;
        return this.target.sync(null, this);
    }
}
