/*
 * Resumption object for EnhancedImageSave.save. invokeSuspend stores the resume value, sets the
 * top bit of state, and calls save again with a null first argument and this object as the
 * continuation.
 */
package app.image;

import continuations.Continuation;
import suspending.StateMachineContinuation;

/**
 * Resumable continuation capturing the coroutine state machine.
 */
public final class ResumingContinuation extends StateMachineContinuation {
    public final EnhancedImageSave target;
    public EnhancedImageSave source;
    public int state;
    public Object result;

    public ResumingContinuation(EnhancedImageSave self, Continuation continuation) {
        super(continuation);
        this.target = self;
    }

    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only bit 31 changes, so a state of 1 becomes 0x80000001.
        this.state |= Integer.MIN_VALUE;
        return this.target.save(null, this);
    }
}
