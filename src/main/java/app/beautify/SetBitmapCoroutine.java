/*
 * Coroutine body that shows the fragment's previewBitmap in the given AppCompatImageView. create
 * builds a fresh instance with the same view and fragment and ignores the scope argument;
 * invokeSuspend returns without suspending.
 */
package app.beautify;

import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class SetBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AppCompatImageView imageView;

    public final BeautifyFragment fragment;

    public SetBitmapCoroutine(AppCompatImageView imageView, BeautifyFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.imageView = imageView;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        AppCompatImageView imageView = this.imageView;
        BeautifyFragment fragment = this.fragment;
        return new SetBitmapCoroutine(imageView, fragment, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetBitmapCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // previewBitmap is read when the body runs, not when the coroutine is built, so the latest
        // value set on the fragment is shown. Because setImageBitmap touches a view, the coroutine
        // has to run on the main thread.
        Bitmap bitmap = this.fragment.previewBitmap;
        this.imageView.setImageBitmap(bitmap);
        return Unit.INSTANCE;
    }
}
