package app.image;

import continuations.BaseContinuation;
import coroutines.Continuation;

public final class SuspendContinuation extends BaseContinuation
{
    public String tag;

    public Object result;

    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label = Integer.MIN_VALUE | this.label;
        return AppUtils.runSuspendSafely(null, null, this);
    }

    public SuspendContinuation(Continuation continuation) {
        super(continuation);
    }
}
