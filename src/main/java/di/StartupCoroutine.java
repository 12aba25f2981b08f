/*
 * Two-argument suspend lambda that a coroutine builder can start from the application. create
 * copies the application reference into a new instance bound to the given continuation.
 * invokeSuspend checks the incoming result and then does the work without suspending.
 */
package di;

import com.talreria.android.presentation.TalreRia;

import kotlin.coroutines.Continuation;

import app.image.AppUtils;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

/**
 * Startup coroutine body with no suspension points; it runs InitTask once per start.
 */
public final class StartupCoroutine extends SuspendLambda implements
        Function2<Object, Object, Object> {
    public final TalreRia app;

    public StartupCoroutine(
            TalreRia application,
            Continuation continuation) {
        // The arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        app = application;
    }

    @Override
    public Continuation create(
            Object p0,
            Continuation p1) {
        // The first argument, the scope, is ignored. Only the application and the new continuation
        // carry over.
        return new StartupCoroutine(app, p1);
    }

    @Override
    public Object invoke(
            Object t,
            Object k) {
        // A fresh instance runs each time. invokeSuspend is called directly and returns without
        // suspending, so Unit is returned straight away.
        StartupCoroutine coroutine = (StartupCoroutine) create((CoroutineScope) t, (Continuation) k);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(
            Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the resumed result holds a failure, it is rethrown here before any startup work runs.
        ResultKt.throwOnFailure(result);
        // InitTask is built with the application and the number 1 and handed to
        // AppUtils.runSafely.
        AppUtils.runSafely(new InitTask(app, 1));
        return Unit.INSTANCE;
    }
}
