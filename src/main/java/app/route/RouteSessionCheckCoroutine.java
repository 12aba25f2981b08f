package app.route;

import com.talreria.android.data.model.User;
import com.talreria.android.presentation.ui.RouteActivity;

import e7.D_2;

import java.util.HashMap;

public final class RouteSessionCheckCoroutine extends P6.h_2 implements W6.c_2 {
   public final RouteActivity activity;

   public RouteSessionCheckCoroutine(RouteActivity activity, N6.f_2 completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final N6.f_2 create(Object value, N6.f_2 completion) {
      return new RouteSessionCheckCoroutine(this.activity, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      RouteSessionCheckCoroutine coroutine = (RouteSessionCheckCoroutine) this.create((D_2) scope, (N6.f_2) completion);
      J6.l_2 unit = J6.l_2.a;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      RouteActivity activity = this.activity;
      O6.a_2 coroutineSuspended = O6.a_2.COROUTINE_SUSPENDED;
      B5.a_2.l(result);

      try {
         User user = activity.preferences().getSignedInUser();
         if (user != null) {
            HashMap userProperties = activity.analyticsTracker().buildUserProperties(user);
            A4.f_2 logger = I7.a_2.a;
            userProperties.toString();
            Object[] args = new Object[0];
            logger.getClass();
            A4.f_2.u(args);
            activity.analyticsTracker().sendProfileProperties(userProperties);
         }

         activity.getIntent().hasExtra("notificationId");
         if (activity.getIntent().hasExtra("sticky") && activity.getIntent().getBooleanExtra("sticky", false)) {
            A4.f_2 logger = I7.a_2.a;
            Object[] args = new Object[0];
            logger.getClass();
            A4.f_2.u(args);
         }

         if (activity.getIntent().hasExtra("fullscreen") && activity.getIntent().getBooleanExtra("fullscreen", false)) {
            A4.f_2 logger = I7.a_2.a;
            Object[] args = new Object[0];
            logger.getClass();
            A4.f_2.u(args);
         }

         // Without an auth token, reopen the signed-in user's session.
         if (activity.preferences().xAuthToken().length() == 0) {
            User signedInUser = activity.preferences().getSignedInUser();
            if (signedInUser != null) {
               Number userId = signedInUser.getUserId();
               if (userId != null) {
                  RouteActivity.openUser(activity, userId.longValue());
               }
            }
         }
      } catch (Exception e) {
         I7.a_2.a.getClass();
         A4.f_2.v();
      }
      return J6.l_2.a;
   }
}
