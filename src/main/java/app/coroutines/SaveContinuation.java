/*
 * Resumption object for StorageManager.save. invokeSuspend records the resume value, sets the sign
 * bit of state, and calls save again with null for the first three arguments and this object as
 * the continuation. It also carries a timestamp.
 */
package app.coroutines;

import binding.BindingInflater;
import continuations.Continuation;
import storage.StorageManager;
import suspending.StateMachineContinuation;

public final class SaveContinuation extends StateMachineContinuation {
    public final StorageManager target;
    public long timestamp;
    public BindingInflater source;
    public int state;
    public Object result;

    public SaveContinuation(StorageManager self, Continuation continuation) {
        super(continuation);
        this.target = self;
    }

    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        // Bit 31 is set and the lower bits are kept, so 2 becomes 0x80000002.
        this.state |= Integer.MIN_VALUE;
        return this.target.save(null, null, null, this);
    }
}
