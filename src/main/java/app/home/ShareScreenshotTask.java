package app.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import coroutines.Continuation;
import core.Unit;
import intrinsics.CoroutineSingletons;
import results.ResultHelper;
import collections.IndexOverflowThrower;
import scopes.CoroutineScope;
import functions.SuspendFunction2;
import continuations.SuspendLambda;
import app.image.ImageSaver;
import beautify.BeautifyRepository;

public final class ShareScreenshotTask extends SuspendLambda implements SuspendFunction2 {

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
        ResultHelper.throwOnFailure(obj);
        String str = "vistapic_" + System.currentTimeMillis() + ".jpg";
        Bitmap bitmap = this.$bitmap;
        Context context = $context;
        Uri uri = ImageSaver.saveBitmap(context, bitmap, str);
        if (uri != null) {
            BeautifyRepository.uploadImagesFromFolder(this$0.getHomeViewModel(), context, IndexOverflowThrower.asList(new Uri[]{uri}), "quoteScreenShot");
        }
        return Unit.INSTANCE;
    }
}
