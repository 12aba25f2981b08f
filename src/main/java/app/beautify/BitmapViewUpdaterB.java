/*
 * Coroutine body that puts the fragment's previewBitmap into a captured image view. create clones
 * the captured view and fragment into a new instance, ignoring the scope it receives. invoke runs
 * that clone's body straight through, since nothing in it suspends.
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

public final class BitmapViewUpdaterB extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AppCompatImageView imageView;
    public final BeautifyFragment scope;

    public BitmapViewUpdaterB(AppCompatImageView appCompatImageView, BeautifyFragment beautifyFragment, Continuation continuation) {
        super(2, continuation);
        this.imageView = appCompatImageView;
        this.scope = beautifyFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new BitmapViewUpdaterB(this.imageView, this.scope, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapViewUpdaterB) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The bitmap is taken from the fragment at run time. Whatever the fragment holds at that
        // moment, including a value set after this lambda was created, is what the view receives.
        Bitmap previewBitmapA = this.scope.previewBitmap;
        this.imageView.setImageBitmap(previewBitmapA);
        return Unit.INSTANCE;
    }
}
