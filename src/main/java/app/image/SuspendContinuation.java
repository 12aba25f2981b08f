/*
 * Continuation that, when resumed, stores the value in result, sets the sign bit of label while
 * keeping its other bits, and re-enters AppUtils.runSuspendSafely with itself as the only non-null
 * argument.
 */
package app.image;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendContinuation extends ContinuationImpl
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
