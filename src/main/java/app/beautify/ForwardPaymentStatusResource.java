/*
 * Converts each Resource passed to invoke into an ApiState on the view model's
 * mutablePaymentStatusState, picking the branch from the status ordinal. create puts the Resource
 * into emittedValue on a new instance, invoke chains create and invokeSuspend, and invokeSuspend
 * returns Unit without suspending.
 */
package app.beautify;

import com.talreria.android.R;
import kotlin.ResultKt;

import com.talreria.android.presentation.util.parsing.ApiState;
import com.talreria.android.presentation.util.parsing.Resource;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ForwardPaymentStatusResource extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ImageEditorViewModel viewModel;

    /**
     * Resource stored by create and read back once in invokeSuspend.
     */
    public Object emittedValue;

    public ForwardPaymentStatusResource(ImageEditorViewModel imageEditorViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = imageEditorViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ForwardPaymentStatusResource coroutine = new ForwardPaymentStatusResource(this.viewModel, continuation);
        coroutine.emittedValue = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ForwardPaymentStatusResource) create((Resource) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Resource resource = (Resource) this.emittedValue;
        // Branch choice rests on the enum's declaration order; reordering its constants changes
        // the mapping, and an ordinal outside 0 to 2 throws NoWhenBranchMatchedException.
        int ordinal = resource.getStatus().ordinal();
        if (ordinal == 0) {
            // Ordinal 0 posts data with the flag false and no message; because postValue
            // dispatches to the main thread, rapid posts can collapse into the last one.
            this.viewModel.mutablePaymentStatusState.postValue(new ApiState(false, resource.getData(), (Object) null));
        } else if (ordinal == 1) {
            androidx.lifecycle.MutableLiveData liveData = this.viewModel.mutablePaymentStatusState;
            Object message = resource.getMessage();
            // When the resource has no message the boxed string resource id is used, so the
            // message slot may hold an Integer rather than the resource's own type.
            if (message == null) {
                message = R.string.error_msg_something_went_wrong;
            }
            liveData.postValue(new ApiState(false, (Object) null, message));
        } else if (ordinal == 2) {
            // Ordinal 2 sets the flag true and leaves data and message null.
            this.viewModel.mutablePaymentStatusState.postValue(new ApiState(true, (Object) null, (Object) null));
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
