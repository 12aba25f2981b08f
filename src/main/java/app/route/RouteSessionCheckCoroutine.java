/*
 * Runs startup checks for RouteActivity. It sends the signed-in user's analytics profile and logs
 * when the launch intent carries a true sticky or fullscreen extra. When the stored auth token is
 * empty, it passes the signed-in user's id to RouteActivity.logAuthTokenMissing. An exception
 * thrown in these steps is caught and logged rather than propagated. create ignores the scope
 * value and carries only the activity.
 */
package app.route;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import logging.Logger;

import com.talreria.android.data.model.User;
import com.talreria.android.presentation.ui.RouteActivity;

import kotlinx.coroutines.CoroutineScope;

import java.util.HashMap;

public final class RouteSessionCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final RouteActivity activity;

   public RouteSessionCheckCoroutine(RouteActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new RouteSessionCheckCoroutine(this.activity, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      RouteSessionCheckCoroutine coroutine = (RouteSessionCheckCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      RouteActivity activity = this.activity;
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);

      try {
         // A null signed-in user skips only the analytics step; the intent checks and the token
         // check still run.
         User user = activity.getPreferenceHelper().getSignedInUser();
         if (user != null) {
            // buildUserProperties turns the user into a map, which is sent as profile properties
            // after an empty-argument log call.
            HashMap userProperties = activity.getAnalyticsUtil().buildUserProperties(user);
            Logger logger = Logger.INSTANCE;
            userProperties.toString();
            Object[] args = new Object[0];
            logger.getClass();
            Logger.log(args);
            activity.getAnalyticsUtil().sendProfileProperties(userProperties);
         }

         activity.getIntent().hasExtra("notificationId");
         // hasExtra is checked first and getBooleanExtra defaults to false, so the log runs only
         // when the extra is present and true.
         if (activity.getIntent().hasExtra("sticky") && activity.getIntent().getBooleanExtra("sticky", false)) {
            Logger logger = Logger.INSTANCE;
            Object[] args = new Object[0];
            logger.getClass();
            Logger.log(args);
         }

         if (activity.getIntent().hasExtra("fullscreen") && activity.getIntent().getBooleanExtra("fullscreen", false)) {
            Logger logger = Logger.INSTANCE;
            Object[] args = new Object[0];
            logger.getClass();
            Logger.log(args);
         }

         // Without an auth token, reopen the signed-in user's session.
         if (activity.getPreferenceHelper().xAuthToken().length() == 0) {
            User signedInUser = activity.getPreferenceHelper().getSignedInUser();
            if (signedInUser != null) {
               Number userId = signedInUser.getUserId();
               // Both the stored user and its id must be non-null; the Number id is narrowed with
               // longValue before being passed on.
               if (userId != null) {
                  RouteActivity.logAuthTokenMissing(activity, userId.longValue());
               }
            }
         }
      } catch (Exception e) {
         // Catches any Exception from the preference, analytics or intent calls so startup carries
         // on; Logger.error is called without the exception itself.
         Logger.INSTANCE.getClass();
         Logger.error();
      }
      return Unit.INSTANCE;
   }
}
