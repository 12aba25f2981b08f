/*
 * Handles the Resource from a token update. On SUCCESS it saves the captured token into the view
 * model's preferences and logs. On ERROR it only logs, and on LOADING it does nothing. create
 * carries viewModel and fcmToken into a new instance along with the incoming value, and invoke
 * runs that instance's body at once.
 */
package app.route;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import logging.Logger;

import com.talreria.android.presentation.util.parsing.Resource;
import com.talreria.android.presentation.util.parsing.Status;

import kotlin.NoWhenBranchMatchedException;

public final class FcmTokenUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object resource;
   public final SharedViewModel viewModel;
   /**
    * Captured at construction and copied by create into each new instance; written to preferences
    * only on SUCCESS.
    */
   public final String fcmToken;

   public FcmTokenUpdateCoroutine(SharedViewModel viewModel, String fcmToken, Continuation completion) {
      super(2, completion);
      this.viewModel = viewModel;
      this.fcmToken = fcmToken;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      FcmTokenUpdateCoroutine coroutine = new FcmTokenUpdateCoroutine(this.viewModel, this.fcmToken, completion);
      coroutine.resource = value;
      return coroutine;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      FcmTokenUpdateCoroutine coroutine = (FcmTokenUpdateCoroutine) this.create((Resource) value, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      Status status = ((Resource) this.resource).getStatus();
      // Switches on the enum constant; a status outside the three handled cases throws
      // NoWhenBranchMatchedException.
      switch (status) {
         case SUCCESS: {
            // Saving only in this branch means an ERROR or LOADING result leaves whatever token
            // was stored before in place.
            this.viewModel.preferences.setFCMToken(this.fcmToken);
            Logger logger = Logger.INSTANCE;
            Object[] args = new Object[0];
            logger.getClass();
            // Logs with an empty argument array, so neither the token nor the status is passed to
            // the logger.
            Logger.log(args);
            break;
         }
         case ERROR: {
            Logger logger = Logger.INSTANCE;
            Object[] args = new Object[0];
            logger.getClass();
            Logger.log(args);
            break;
         }
         case LOADING:
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      return Unit.INSTANCE;
   }
}
