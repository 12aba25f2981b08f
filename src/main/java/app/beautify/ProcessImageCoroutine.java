/*
 * Coroutine body that carries the fragment, elapsed time, description, context and bitmap into a
 * LogBeautificationTask and runs it through AppUtils.runSafely. create copies all five captured
 * values into a new instance and ignores the scope argument, invoke runs create and then
 * invokeSuspend, and invokeSuspend returns Unit without suspending. The task's own TaskDispatcher
 * call is wrapped in a second runSafely, so that step sits inside two of them.
 */
package app.beautify;

import android.content.Context;
import android.graphics.Bitmap;

import app.image.AppUtils;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ProcessImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BeautifyFragment fragment;

    public final long elapsedTime;

    public final String description;

    public final Context context;

    public final Bitmap bitmap;

    public ProcessImageCoroutine(BeautifyFragment beautifyFragment, long elapsedTime, String description, Context context, Bitmap bitmap, Continuation continuation) {
        super(2, continuation);
        this.fragment = beautifyFragment;
        this.elapsedTime = elapsedTime;
        this.description = description;
        this.context = context;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BeautifyFragment fragment = this.fragment;
        long elapsedTime = this.elapsedTime;
        String description = this.description;
        Context context = this.context;
        Bitmap bitmap = this.bitmap;
        // Each create yields a fresh instance holding the same references, since the constructor
        // only assigns them.
        return new ProcessImageCoroutine(fragment, elapsedTime, description, context, bitmap, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProcessImageCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Arguments go in the same order as the LogBeautificationTask constructor: fragment, time,
        // description, context, bitmap.
        AppUtils.runSafely(new LogBeautificationTask(this.fragment, this.elapsedTime, this.description, this.context, this.bitmap));
        return Unit.INSTANCE;
    }
}
