/*
 * Saved frame for the static FlowLauncher.launch, keeping an emitter, a shared flow, a slot
 * handle, a boolean and the label between suspensions.
 */
package flow;

import channels.SharedFlow;
import channels.SlotHandle;
import coroutines.Continuation;
import continuations.ContinuationBase;

public final class SuspendingFlowContinuation extends ContinuationBase {
    public Emitter L$0;
    public SharedFlow L$1;
    public SlotHandle L$2;
    public boolean Z$0;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label, then re-enters launch with placeholder arguments, so the
        // values come from the saved fields.
        this.label |= Integer.MIN_VALUE;
        return FlowLauncher.launch(null, null, false, this);
    }

    public SuspendingFlowContinuation(Continuation continuation) {
        super(continuation);
    }
}
