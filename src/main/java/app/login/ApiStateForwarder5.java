/*
 * Posts each Resource from the experimental config request as an ApiState on the view model's
 * experimentalConfigState. create copies this lambda with the emitted value attached. The copy's
 * invokeSuspend reads that value, chooses an ApiState shape by status ordinal and returns Unit
 * without ever suspending.
 */
package app.login;

import app.quotes.R;

import com.talreria.android.presentation.util.parsing.ApiState;
import com.talreria.android.presentation.util.parsing.Resource;
import com.talreria.android.presentation.util.parsing.Status;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ApiStateForwarder5 extends SuspendLambda implements Function2<Resource, Continuation<? super Unit>, Object> {
    public Object result;
    public final LoginViewModel viewModel;

    public ApiStateForwarder5(LoginViewModel viewModel, Continuation $completion) {
        super(2, $completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> $completion) {
        ApiStateForwarder5 forwarder = new ApiStateForwarder5(viewModel, $completion);
        // Each emission's value is held on its own copy, which invokeSuspend reads from result.
        forwarder.result = value;
        return (Continuation) forwarder;
    }

    @Override
    public final Object invoke(Resource resource, Continuation<? super Unit> continuation) {
        // Unit is passed as the resume result, so the throwOnFailure check below always passes on
        // this path.
        return ((ApiStateForwarder5) create(resource, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        Resource it = (Resource) this.result;
        Status status = it.getStatus();
        switch (status.ordinal()) {
            case 0:
                // Ordinal 0 posts the data with a false first flag and no message.
                this.viewModel.experimentalConfigState.postValue(new ApiState(false, it.getData(), null));
                break;
            case 1: {
                Object message = it.getMessage();
                // When getMessage is null, the generic error string's resource id is posted in its
                // place, so observers may see either a message object or an int.
                this.viewModel.experimentalConfigState.postValue(new ApiState(false, (Object) null, (message == null ? (Object) R.string.error_msg_something_went_wrong : message)));
                break;
            }
            case 2:
                this.viewModel.experimentalConfigState.postValue(new ApiState(true, (Object) null, null));
                break;
            default:
                // Ordinals above 2 do not match any branch and throw.
                throw new NoWhenBranchMatchedException();
        }

        return Unit.INSTANCE;
    }
}
