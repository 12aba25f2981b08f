/*
 * Turns each Resource from the user update request into an ApiState on the view model's
 * updateUserState. On ordinal 0 it also stores the returned user as the signed-in user. Each
 * emission runs in a copy produced by create, and invokeSuspend completes synchronously, returning
 * Unit.
 */
package app.login;

import app.quotes.R;

import com.talreria.android.data.model.MetaObject;
import com.talreria.android.data.model.User;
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

public final class UserSignInForwarder extends SuspendLambda implements Function2<Resource, Continuation<? super Unit>, Object> {
    public Object result;
    public final LoginViewModel viewModel;

    public UserSignInForwarder(LoginViewModel viewModel, Continuation $completion) {
        super(2, $completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> $completion) {
        UserSignInForwarder forwarder = new UserSignInForwarder(viewModel, $completion);
        // The value is stored on the copy, where invokeSuspend reads it through result.
        forwarder.result = value;
        return (Continuation) forwarder;
    }

    @Override
    public final Object invoke(Resource resource, Continuation<? super Unit> continuation) {
        return ((UserSignInForwarder) create(resource, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        Resource it = (Resource) this.result;
        Status status = it.getStatus();
        switch (status.ordinal()) {
            case 0: {
                // The payload is cast to MetaObject, so a payload of any other non-null type
                // throws ClassCastException here.
                MetaObject metaObject = (MetaObject) it.getData();
                User user;
                // The user is saved only when both the MetaObject and its inner data are present.
                // The state below is still posted in every ordinal-0 case, carrying the whole
                // payload even when it is null.
                if (metaObject != null && (user = (User) metaObject.getData()) != null) {
                    this.viewModel.preferenceHelper.setSignedInUser(user);
                }

                this.viewModel.updateUserState.postValue(new ApiState(false, it.getData(), null));
                break;
            }
            case 1: {
                Object message = it.getMessage();
                // Without a message, the generic error resource id is posted instead, so the third
                // field holds either a message object or an int.
                this.viewModel.updateUserState.postValue(new ApiState(false, (Object) null, (message == null ? (Object) R.string.error_msg_something_went_wrong : message)));
                break;
            }
            case 2:
                this.viewModel.updateUserState.postValue(new ApiState(true, (Object) null, null));
                break;
            default:
                // Ordinals past 2 match no branch and throw.
                throw new NoWhenBranchMatchedException();
        }

        return Unit.INSTANCE;
    }
}
