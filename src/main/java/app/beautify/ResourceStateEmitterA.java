/*
 * Coroutine body that turns one Resource into an ApiState and posts it to the view model's
 * mutableConfigState. invoke casts its first argument to Resource, and create stores it in
 * resourceA of a fresh instance. invokeSuspend reads it back and branches on the status ordinal
 * without ever suspending.
 */
package app.beautify;

import com.talreria.android.R;
import androidx.lifecycle.MutableLiveData;

import com.talreria.android.presentation.util.parsing.ApiState;
import com.talreria.android.presentation.util.parsing.Resource;
import com.talreria.android.presentation.util.parsing.Status;

import kotlin.ResultKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResourceStateEmitterA extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object resourceA;
    public final ImageEditorViewModel viewModel;

    public ResourceStateEmitterA(ImageEditorViewModel beautifyRepository, Continuation continuation) {
        super(2, continuation);
        this.viewModel = beautifyRepository;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ResourceStateEmitterA resourceStateEmitterA = new ResourceStateEmitterA(this.viewModel, continuation);
        resourceStateEmitterA.resourceA = obj;
        return resourceStateEmitterA;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResourceStateEmitterA) create((Resource) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ApiState state;
        Object message;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Resource resourceA2 = (Resource) this.resourceA;
        Status status = resourceA2.getStatus();
        int i = status.ordinal();
        if (i == 0) {
            // Ordinal 0 forwards the payload with the flag false and no message. postValue lets
            // this run off the main thread, but values posted before the main thread picks them up
            // collapse to the latest one.
            this.viewModel.mutableConfigState.postValue(new ApiState(false, resourceA2.getData(), null));
        } else if (i == 1) {
            MutableLiveData mutableConfigState = this.viewModel.mutableConfigState;
            // Ordinal 1 sends no data. A null message falls back to the boxed string resource id,
            // so observers must accept either the original message object or an Integer.
            state = new ApiState(false, null, (message = resourceA2.getMessage()) == null ? new Integer(R.string.error_msg_something_went_wrong) : message);
            mutableConfigState.postValue(state);
        } else if (i == 2) {
            this.viewModel.mutableConfigState.postValue(new ApiState(true, null, null));
        } else {
            // Reached only if Status gains a constant whose ordinal is above 2.
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
