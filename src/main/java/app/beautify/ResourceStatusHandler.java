/*
 * Coroutine body that reads a Resource's status and makes a logger call for the SUCCESS and ERROR
 * cases while doing nothing for LOADING. invoke casts its first argument to Resource, and create
 * copies it into resourceA of a new instance. invokeSuspend switches on that stored status without
 * suspending.
 */
package app.beautify;

import com.talreria.android.presentation.util.parsing.Resource;
import com.talreria.android.presentation.util.parsing.Status;

import kotlin.ResultKt;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import logging.LoggerHolder;
import logging.Logger;

public final class ResourceStatusHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object resourceA;

    public ResourceStatusHandler(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The arity is fixed at 2 here whatever the current instance was built with, matching the
        // two-argument invoke.
        ResourceStatusHandler resourceStatusHandler = new ResourceStatusHandler(2, continuation);
        resourceStatusHandler.resourceA = obj;
        return resourceStatusHandler;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ResourceStatusHandler) create((Resource) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Status status = ((Resource) this.resourceA).getStatus();
        switch (status) {
            case SUCCESS:
                // getClass only dereferences the holder's logger, so a null logger throws before
                // the static log call runs.
                LoggerHolder.getLogger().getClass();
                Logger.log(new Object[0]);
                break;
            case ERROR:
                LoggerHolder.getLogger().getClass();
                Logger.log(new Object[0]);
                break;
            case LOADING:
                break;
            default:
                // Thrown only for a Status constant outside the three listed cases.
                throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
