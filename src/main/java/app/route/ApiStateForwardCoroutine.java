package app.route;

import androidx.lifecycle.E_2;

import com.talreria.android.presentation.util.parsing.ApiState;
import com.talreria.android.presentation.util.parsing.Resource;
import com.talreria.android.presentation.util.parsing.Status;

import kotlin.NoWhenBranchMatchedException;

public final class ApiStateForwardCoroutine extends P6.h_2 implements W6.c_2 {
   public Object resource;
   public final SharedViewModel viewModel;

   public ApiStateForwardCoroutine(SharedViewModel viewModel, N6.f_2 completion) {
      super(2, completion);
      this.viewModel = viewModel;
   }

   @Override
   public final N6.f_2 create(Object value, N6.f_2 completion) {
      ApiStateForwardCoroutine coroutine = new ApiStateForwardCoroutine(this.viewModel, completion);
      coroutine.resource = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      ApiStateForwardCoroutine coroutine = (ApiStateForwardCoroutine) this.create((Resource) value, (N6.f_2) completion);
      J6.l_2 unit = J6.l_2.a;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      O6.a_2 coroutineSuspended = O6.a_2.COROUTINE_SUSPENDED;
      B5.a_2.l(result);
      Resource resource = (Resource) this.resource;
      Status status = resource.getStatus();
      int ordinal = status.ordinal();
      SharedViewModel viewModel = this.viewModel;
      switch (ordinal) {
         case 0:
            viewModel.apiState.h(new ApiState<>(false, resource.getData(), null, 5, null));
            break;
         case 1: {
            E_2 apiState = viewModel.apiState;
            Object message;
            ApiState state;
            state = new ApiState<>(false, null,
                  (message = resource.getMessage()) == null ? new Integer(2131755306) : message, 3, null);
            apiState.h(state);
            break;
         }
         case 2:
            viewModel.apiState.h(new ApiState<>(true, null, null, 6, null));
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      return J6.l_2.a;
   }
}
