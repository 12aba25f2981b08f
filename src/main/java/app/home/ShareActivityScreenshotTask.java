/*
 * Coroutine body that saves a captured bitmap through ImageSaver with the captured activity as
 * context. When a Uri comes back, it passes that Uri to
 * ImageEditorViewModel.uploadImagesFromFolder with HomeFragment's view model under the tag
 * "screenShots". The file name comes from the current time, and a null Uri ends the task with no
 * further call. ShareScreenshotTask does the same with a plain Context and the tag
 * "quoteScreenShot".
 */
package app.home;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.image.ImageSaver;
import app.beautify.ImageEditorViewModel;

public final class ShareActivityScreenshotTask extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The activity, bitmap and fragment are captured at construction, and create copies them into
     * each new instance.
     */
    public final FragmentActivity $activity;
    public final Bitmap $bitmap;
    public final HomeFragment this$0;

    public ShareActivityScreenshotTask(FragmentActivity activity, Bitmap bitmap,
                                             HomeFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.$activity = activity;
        this.$bitmap = bitmap;
        this.this$0 = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShareActivityScreenshotTask(this.$activity, this.$bitmap, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShareActivityScreenshotTask) create((CoroutineScope) obj,
                (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before anything is written.
        ResultKt.throwOnFailure(obj);
        // The name is the prefix, the millisecond clock and .jpg, so 123456 gives
        // vistapic_123456.jpg; two saves in the same millisecond get the same name.
        String str = "vistapic_" + System.currentTimeMillis() + ".jpg";
        Bitmap bitmap = this.$bitmap;
        FragmentActivity activity = $activity;
        Uri uri = ImageSaver.saveBitmap(activity, bitmap, str);
        // A null Uri skips the call, and the task still finishes with Unit.
        if (uri != null) {
            // The single Uri is passed as a one-element ArrayList, and the same activity serves as
            // context for both the save and this call.
            ImageEditorViewModel.uploadImagesFromFolder(this$0.getHomeViewModel(), activity, CollectionsKt.arrayListOf(new Uri[]{uri}), "screenShots");
        }
        return Unit.INSTANCE;
    }
}
