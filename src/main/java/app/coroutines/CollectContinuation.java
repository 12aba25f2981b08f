/*
 * Resumption object for StorageManager.collect. invokeSuspend records the resume value, sets the
 * sign bit of state, and re-enters collect on target with this object. The iterator and source
 * fields are left for other code to fill in.
 */
package app.coroutines;

import continuations.Continuation;
import storage.StorageManager;
import suspending.StateMachineContinuation;

import java.util.Iterator;

public final class CollectContinuation extends StateMachineContinuation {
    public final StorageManager target;
    public Iterator iterator;
    public StorageManager source;
    public int state;
    public Object result;

    public CollectContinuation(StorageManager self, Continuation continuation) {
        super(continuation);
        this.target = self;
    }

    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit changes here, so the lower bits of state keep whatever value was last
        // stored in them.
        this.state |= Integer.MIN_VALUE;
        return this.target.collect(this);
    }
}
