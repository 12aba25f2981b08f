package app.route;

import com.talreria.android.presentation.util.parsing.Resource;
import com.talreria.android.presentation.util.parsing.Status;

import kotlin.NoWhenBranchMatchedException;

public final class FcmTokenUpdateCoroutine extends P6.h_2 implements W6.c_2 {
   public Object resource;
   public final SharedViewModel viewModel;
   public final String fcmToken;

   public FcmTokenUpdateCoroutine(SharedViewModel viewModel, String fcmToken, N6.f_2 completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.fcmToken = fcmToken;
   }

   @Override
   public final N6.f_2 create(Object value, N6.f_2 completion) {
      FcmTokenUpdateCoroutine coroutine = new FcmTokenUpdateCoroutine(this.viewModel, this.fcmToken, completion);
      coroutine.resource = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      FcmTokenUpdateCoroutine coroutine = (FcmTokenUpdateCoroutine) this.create((Resource) value, (N6.f_2) completion);
      J6.l_2 unit = J6.l_2.a;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      O6.a_2 coroutineSuspended = O6.a_2.COROUTINE_SUSPENDED;
      B5.a_2.l(result);
      Status status = ((Resource) this.resource).getStatus();
      switch (status) {
         case SUCCESS: {
            this.viewModel.preferences.setFCMToken(this.fcmToken);
            A4.f_2 logger = I7.a_2.a;
            Object[] args = new Object[0];
            logger.getClass();
            A4.f_2.u(args);
            break;
         }
         case ERROR: {
            A4.f_2 logger = I7.a_2.a;
            Object[] args = new Object[0];
            logger.getClass();
            A4.f_2.u(args);
            break;
         }
         case LOADING:
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      return J6.l_2.a;
   }
}
