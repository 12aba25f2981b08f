/*
 * Suspend lambda launched with a RouteActivity that hands a RouteActionTask, built from the
 * activity and the constant 5, to AppUtils.runSafely, then finishes with Unit. create drops the
 * scope value and keeps only the activity, and invoke runs the body immediately on the new
 * instance.
 */
package app.route;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import com.talreria.android.presentation.ui.RouteActivity;

import app.image.AppUtils;

import kotlinx.coroutines.CoroutineScope;

public final class RouteStartupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final RouteActivity activity;

   public RouteStartupCoroutine(RouteActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new RouteStartupCoroutine(this.activity, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // The cast checks that the argument is a CoroutineScope, but create does not keep it.
      RouteStartupCoroutine coroutine = (RouteStartupCoroutine) this.create((CoroutineScope) scope, (Continuation) completion);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      // The activity and the constant 5 go unchanged into RouteActionTask's constructor; the task
      // is handed to runSafely rather than being run here directly.
      AppUtils.runSafely(new RouteActionTask(this.activity, 5));
      return Unit.INSTANCE;
   }
}
