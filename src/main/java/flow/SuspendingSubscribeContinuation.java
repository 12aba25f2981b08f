/*
 * Saved frame for LoginViewModel.submit, keeping the resumed result, the label and five locals
 * (view model, emitter, state flow, scope and one more value) between suspensions.
 */
package flow;

import scopes.FlowScope;
import coroutines.Continuation;
import continuations.ContinuationBase;
import intrinsics.CoroutineSingletons;

public final class SuspendingSubscribeContinuation extends ContinuationBase {
    public LoginViewModel L$0;
    public Emitter L$1;
    public StateFlowImpl L$2;
    public FlowScope L$3;
    public Object L$4;
    public Object result;
    public int label;
    public final LoginViewModel this$0;

    public SuspendingSubscribeContinuation(LoginViewModel $this_subscribe, Continuation $completion) {
        super($completion);
        this.this$0 = $this_subscribe;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        // Unlike the other frames here, the value that submit returns is dropped, and this method
        // always reports COROUTINE_SUSPENDED to its caller.
        this.this$0.submit(null, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
