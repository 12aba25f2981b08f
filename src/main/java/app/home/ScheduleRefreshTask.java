package app.home;

import coroutines.Continuation;
import core.Unit;
import intrinsics.CoroutineSingletons;
import results.ResultHelper;
import scopes.CoroutineScope;
import functions.SuspendFunction2;
import continuations.SuspendLambda;
import app.image.AppUtils;

public final class ScheduleRefreshTask extends SuspendLambda implements SuspendFunction2 {

    public final HomeFragment host;

    public ScheduleRefreshTask(HomeFragment host, Continuation continuation) {
        super(2, continuation);
        this.host = host;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScheduleRefreshTask(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScheduleRefreshTask) create((CoroutineScope) obj,
                (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelper.throwOnFailure(obj);
        AppUtils.runSafely(new HomeFragmentAction(host, 11));
        return Unit.INSTANCE;
    }
}
