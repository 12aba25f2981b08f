/*
 * Coroutine body that loads image information for the fragment's default image URI and stores it
 * on the fragment as originalImageInfo. create builds a fresh instance around the same fragment,
 * ignoring the scope argument. invokeSuspend does the work in one pass without suspending.
 */
package app.beautify;

import app.image.ImageInfoUtils;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ScopeInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BeautifyFragment scope;

    public ScopeInitializer(BeautifyFragment beautifyFragment, Continuation continuation) {
        super(2, continuation);
        this.scope = beautifyFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ScopeInitializer(this.scope, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScopeInitializer) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        BeautifyFragment fragment = this.scope;
        // getContext is read when the body runs, so a fragment that is not attached at that moment
        // supplies a null context, which is passed on as is.
        fragment.originalImageInfo = ImageInfoUtils.getImageInfo(fragment.getContext(), BeautifyFragment.defaultImageUri);
        return Unit.INSTANCE;
    }
}
