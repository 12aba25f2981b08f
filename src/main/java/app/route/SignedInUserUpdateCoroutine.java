/*
 * Handles the Resource from a user request and posts the outcome to the view model's
 * signedInUserState. For status ordinal 0 it stores the User wrapped in the returned MetaObject in
 * preferences, then posts the data. For 1 it posts a message, and for 2 a state with the first
 * argument true. create keeps the view model and the incoming value, and invoke runs the body at
 * once and returns Unit.
 */
package app.route;

import com.talreria.android.R;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import androidx.lifecycle.MutableLiveData;

import com.talreria.android.data.model.MetaObject;
import com.talreria.android.data.model.User;
import com.talreria.android.presentation.util.parsing.ApiState;
import com.talreria.android.presentation.util.parsing.Resource;
import com.talreria.android.presentation.util.parsing.Status;

import kotlin.NoWhenBranchMatchedException;

public final class SignedInUserUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Holds the value passed through create; invoke has already cast it to Resource before it is
    * stored.
    */
   public Object resource;
   public final SharedViewModel viewModel;

   public SignedInUserUpdateCoroutine(SharedViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      SignedInUserUpdateCoroutine coroutine = new SignedInUserUpdateCoroutine(this.viewModel, completion);
      coroutine.resource = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      SignedInUserUpdateCoroutine coroutine = (SignedInUserUpdateCoroutine) this.create((Resource) value, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      Resource resource = (Resource) this.resource;
      Status status = resource.getStatus();
      int ordinal = status.ordinal();
      SharedViewModel viewModel = this.viewModel;
      switch (ordinal) {
         case 0: {
            // The data must be a MetaObject whose payload is a User; if either is null, saving is
            // skipped but the state is still posted below.
            MetaObject data = (MetaObject) resource.getData();
            if (data != null) {
               User user = (User) data.getData();
               if (user != null) {
                  viewModel.preferences.setSignedInUser(user);
               }
            }

            // Posts the whole MetaObject rather than the unwrapped User, so observers see the same
            // object the Resource carried.
            viewModel.signedInUserState.postValue(new ApiState<>(false, resource.getData(), null));
            break;
         }
         case 1: {
            MutableLiveData signedInUserState = viewModel.signedInUserState;
            Object message;
            ApiState state;
            // A null message falls back to the boxed generic-error string resource id, so the
            // message slot holds either the Resource's message or an Integer.
            state = new ApiState<>(false, null,
                  (message = resource.getMessage()) == null ? new Integer(R.string.error_msg_something_went_wrong) : message);
            signedInUserState.postValue(state);
            break;
         }
         case 2:
            // Only this branch sets the first argument to true, and it carries neither data nor a
            // message.
            viewModel.signedInUserState.postValue(new ApiState<>(true, null, null));
            break;
         // Any ordinal other than 0, 1 or 2 throws NoWhenBranchMatchedException.
         default:
            throw new NoWhenBranchMatchedException();
      }

      return Unit.INSTANCE;
   }
}
