/*
 * Coroutine body that writes a bitmap under a timestamped JPEG name. If a Uri comes back, it
 * passes that single Uri to the payment view model's upload with the string "screenShots". invoke
 * makes a fresh instance through create and runs its body at once. The body never suspends, so it
 * finishes in that one call.
 */
package app.payment;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.talreria.android.presentation.ui.payment.PaymentFragment;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.beautify.ImageEditorViewModel;

import app.image.ImageSaver;

public final class SaveScreenshotCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Bitmap $bitmap;
    public final FragmentActivity $activity;
    public final PaymentFragment this$0;

    public SaveScreenshotCoroutine(FragmentActivity fragmentActivity, Bitmap bitmap, PaymentFragment paymentFragment,
                            Continuation continuation) {
        super(2, continuation);
        this.$activity = fragmentActivity;
        this.$bitmap = bitmap;
        this.this$0 = paymentFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create copies the captured activity, bitmap and fragment into a new instance bound to
        // the given continuation.
        SaveScreenshotCoroutine coroutine = (SaveScreenshotCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // The result of invokeSuspend is dropped and Unit returned; the body always returns Unit
        // without suspending.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SaveScreenshotCoroutine saveScreenshotCoroutine = new SaveScreenshotCoroutine(this.$activity, this.$bitmap,
                this.this$0, continuation);
        return saveScreenshotCoroutine;
    }

    // Saves the bitmap and, when that worked, hands it on as a screenshot.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any file is written.
        kotlin.ResultKt.throwOnFailure(obj);
        // Gives names of the form brightframe_<millis>.jpg, so two saves in the same millisecond
        // produce the same name.
        String str = "brightframe_" + System.currentTimeMillis() + ".jpg";
        Bitmap bitmap = this.$bitmap;
        FragmentActivity fragmentActivity = this.$activity;
        Uri uriSaveBitmap = ImageSaver.saveBitmap(fragmentActivity, bitmap, str);
        // A null Uri skips the upload entirely, and the coroutine still completes with Unit.
        if (uriSaveBitmap != null) {
            ImageEditorViewModel.uploadImagesFromFolder(this.this$0.getPaymentViewModel(), fragmentActivity, CollectionsKt.arrayListOf(new Uri[]{uriSaveBitmap}), "screenShots");
        }
        return Unit.INSTANCE;
    }
}
