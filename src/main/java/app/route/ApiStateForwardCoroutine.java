/*
 * Takes a Resource and posts a matching ApiState to the view model's apiState LiveData. create
 * copies the captured view model into a fresh instance and keeps the incoming value in resource.
 * invoke builds that instance and runs invokeSuspend on it at once, returning Unit. The body never
 * suspends.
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

import com.talreria.android.presentation.util.parsing.ApiState;
import com.talreria.android.presentation.util.parsing.Resource;
import com.talreria.android.presentation.util.parsing.Status;

import kotlin.NoWhenBranchMatchedException;

public final class ApiStateForwardCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   /**
    * Set only by create to the value handed to invoke, which has already cast it to Resource;
    * invokeSuspend reads it back as a Resource.
    */
   public Object resource;
   public final SharedViewModel viewModel;

   public ApiStateForwardCoroutine(SharedViewModel viewModel, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      ApiStateForwardCoroutine coroutine = new ApiStateForwardCoroutine(this.viewModel, completion);
      coroutine.resource = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // The value is cast to Resource before create, so a value of another type fails here with
      // ClassCastException; the body then runs immediately and Unit is returned.
      ApiStateForwardCoroutine coroutine = (ApiStateForwardCoroutine) this.create((Resource) value, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the result passed in carries a failure, before any state is posted.
      ResultKt.throwOnFailure(result);
      Resource resource = (Resource) this.resource;
      Status status = resource.getStatus();
      int ordinal = status.ordinal();
      SharedViewModel viewModel = this.viewModel;
      // Branches on the status ordinal: 0 posts the data with no message, 1 posts only a message,
      // and 2 posts a state whose first argument is true; any other ordinal throws
      // NoWhenBranchMatchedException.
      switch (ordinal) {
         case 0:
            viewModel.apiState.postValue(new ApiState<>(false, resource.getData(), null));
            break;
         case 1: {
            MutableLiveData apiState = viewModel.apiState;
            Object message;
            ApiState state;
            // A null message falls back to the boxed generic-error string resource id, so
            // observers get either the Resource's message object or an Integer.
            state = new ApiState<>(false, null,
                  (message = resource.getMessage()) == null ? new Integer(R.string.error_msg_something_went_wrong) : message);
            apiState.postValue(state);
            break;
         }
         case 2:
            viewModel.apiState.postValue(new ApiState<>(true, null, null));
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      return Unit.INSTANCE;
   }
}
