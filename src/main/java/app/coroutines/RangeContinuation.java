/*
 * Resumption object for StorageManager.range. It holds four Long slots and a source manager.
 * invokeSuspend saves the resume value, sets the sign bit of state, and calls range again on the
 * target, passing itself.
 */
package app.coroutines;

import continuations.Continuation;
import storage.StorageManager;
import suspending.StateMachineContinuation;

public final class RangeContinuation extends StateMachineContinuation {
    public final StorageManager target;
    public Long start;
    public Long middle;
    public Long end;
    public StorageManager source;
    public Long last;
    public int state;
    public Object result;

    public RangeContinuation(StorageManager self, Continuation continuation) {
        super(continuation);
        this.target = self;
    }

    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with MIN_VALUE changes bit 31 only, so 0 becomes Integer.MIN_VALUE.
        this.state |= Integer.MIN_VALUE;
        return this.target.range(this);
    }
}
