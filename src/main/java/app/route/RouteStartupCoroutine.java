package app.route;

import com.talreria.android.presentation.ui.RouteActivity;

import app.image.AppUtils;

import e7.D_2;

public final class RouteStartupCoroutine extends P6.h_2 implements W6.c_2 {
   public final RouteActivity activity;

   public RouteStartupCoroutine(RouteActivity activity, N6.f_2 completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final N6.f_2 create(Object value, N6.f_2 completion) {
      return new RouteStartupCoroutine(this.activity, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      RouteStartupCoroutine coroutine = (RouteStartupCoroutine) this.create((D_2) scope, (N6.f_2) completion);
      J6.l_2 unit = J6.l_2.a;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      O6.a_2 coroutineSuspended = O6.a_2.COROUTINE_SUSPENDED;
      B5.a_2.l(result);
      AppUtils.runSafely(new MainThreadTask(this.activity, 5));
      return J6.l_2.a;
   }
}
