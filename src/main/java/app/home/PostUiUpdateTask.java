/*
 * Coroutine body that builds a HomeFragmentAction for the host fragment with the value 10, hands
 * it to AppUtils.runSafely and completes with Unit. ScheduleRefreshTask is the same except that it
 * passes 11.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.image.AppUtils;

public final class PostUiUpdateTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeFragment host;

    public PostUiUpdateTask(HomeFragment host, Continuation continuation) {
        super(2, continuation);
        this.host = host;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A new instance per start keeps only the fragment; the scope argument is unused.
        return new PostUiUpdateTask(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PostUiUpdateTask) create((CoroutineScope) obj,
                (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before the action is built.
        ResultKt.throwOnFailure(obj);
        // The task returns Unit as soon as runSafely returns, so it never suspends.
        AppUtils.runSafely(new HomeFragmentAction(host, 10));
        return Unit.INSTANCE;
    }
}
