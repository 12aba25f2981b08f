/*
 * Coroutine body that hands a Uri, the BeautifyFragment and a Context to a TaskDispatcher and runs
 * it through AppUtils.runSafely. create builds a new instance from the three captured values and
 * discards the scope argument; invoke runs create and then invokeSuspend, which returns Unit
 * without suspending.
 */
package app.beautify;

import android.content.Context;
import android.net.Uri;

import app.analytics.TaskDispatcher;
import app.image.AppUtils;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoadImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final BeautifyFragment fragment;

    public final Context context;

    /**
     * Not read by this class; it is passed straight through to TaskDispatcher.
     */
    public final Uri uri;

    public LoadImageCoroutine(Uri uri, BeautifyFragment fragment, Context context, Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.context = context;
        this.uri = uri;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BeautifyFragment fragment = this.fragment;
        Context context = this.context;
        return new LoadImageCoroutine(this.uri, fragment, context, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadImageCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The trailing 5 is passed as given, next to the three captured values, and this
        // coroutine's result is Unit whatever runSafely does.
        AppUtils.runSafely(new TaskDispatcher(this.uri, this.fragment, this.context, 5));
        return Unit.INSTANCE;
    }
}
