package app.coroutines;

import continuations.Continuation;
import storage.StorageManager;
import suspending.StateMachineContinuation;

public final class LoadContinuation extends StateMachineContinuation {
    public final StorageManager target;
    public StorageManager source;
    public int index;
    public int state;
    public Object result;

    public LoadContinuation(StorageManager self, Continuation continuation) {
        super(continuation);
        this.target = self;
    }

    @Override public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.target.load(this);
    }
}
