/*
 * Coroutine body that saves a captured bitmap through ImageSaver with a captured Context. When a
 * Uri comes back, it passes that Uri to ImageEditorViewModel.uploadImagesFromFolder with
 * HomeFragment's view model under the tag "quoteScreenShot". It mirrors
 * ShareActivityScreenshotTask except for the context type and the tag, and a null Uri ends the
 * task with no further call.
 */
package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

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

public final class ShareScreenshotTask extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * The context, bitmap and fragment are captured at construction, and create copies them into
     * each new instance.
     */
    public final Context $context;
    public final Bitmap $bitmap;
    public final HomeFragment this$0;

    public ShareScreenshotTask(Context context, Bitmap bitmap, HomeFragment this$0,
                              Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$bitmap = bitmap;
        this.this$0 = this$0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShareScreenshotTask(this.$context, this.$bitmap, this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShareScreenshotTask) create((CoroutineScope) obj,
                (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before anything is written.
        ResultKt.throwOnFailure(obj);
        // The name is the prefix, the millisecond clock and .jpg, so 123456 gives
        // vistapic_123456.jpg; saves in the same millisecond share a name.
        String str = "vistapic_" + System.currentTimeMillis() + ".jpg";
        Bitmap bitmap = this.$bitmap;
        Context context = $context;
        Uri uri = ImageSaver.saveBitmap(context, bitmap, str);
        // A null Uri skips the call, and the task still completes with Unit.
        if (uri != null) {
            // The single Uri is passed as a one-element ArrayList, with the same context used for
            // the save.
            ImageEditorViewModel.uploadImagesFromFolder(this$0.getHomeViewModel(), context, CollectionsKt.arrayListOf(new Uri[]{uri}), "quoteScreenShot");
        }
        return Unit.INSTANCE;
    }
}
