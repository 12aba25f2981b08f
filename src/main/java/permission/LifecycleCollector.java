package permission;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The coroutine the permission screen runs from onStart: it hands the permission answers to the
 * activity's callbacks ({@link PermissionActivity#collectPermissionResults}).
 */
public final class LifecycleCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PermissionActivity<?> activity;
    public int label;

    public LifecycleCollector(PermissionActivity<?> activity, Continuation<?> continuation) {
        super(2, (Continuation<Object>) continuation);
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LifecycleCollector(activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LifecycleCollector) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                if (activity.collectPermissionResults(this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
