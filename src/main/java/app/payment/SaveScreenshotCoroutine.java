package app.payment;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.talreria.android.presentation.ui.payment.PaymentFragment;

import e7.D_2;

import app.beautify.ImageEditorViewModel;

import app.image.ImageSaver;

public final class SaveScreenshotCoroutine extends P6.h_2 implements W6.c_2 {
    public final Bitmap $bitmap;
    public final FragmentActivity $activity;
    public final PaymentFragment this$0;

    public SaveScreenshotCoroutine(FragmentActivity fragmentActivity, Bitmap bitmap, PaymentFragment paymentFragment,
                            N6.f_2 continuation) {
        super(2, continuation);
        this.$activity = fragmentActivity;
        this.$bitmap = bitmap;
        this.this$0 = paymentFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveScreenshotCoroutine coroutine = (SaveScreenshotCoroutine) create((D_2) obj, (N6.f_2) obj2);
        J6.l_2 unit = J6.l_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final N6.f_2 create(Object obj, N6.f_2 continuation) {
        SaveScreenshotCoroutine saveScreenshotCoroutine = new SaveScreenshotCoroutine(this.$activity, this.$bitmap,
                this.this$0, continuation);
        return saveScreenshotCoroutine;
    }

    // Saves the bitmap and, when that worked, hands it on as a screenshot.
    @Override
    public final Object invokeSuspend(Object obj) {
        O6.a_2 coroutineSingletons = O6.a_2.COROUTINE_SUSPENDED;
        B5.a_2.l(obj);
        String str = "brightframe_" + System.currentTimeMillis() + ".jpg";
        Bitmap bitmap = this.$bitmap;
        FragmentActivity fragmentActivity = this.$activity;
        Uri uriSaveBitmap = ImageSaver.saveBitmap(fragmentActivity, bitmap, str);
        if (uriSaveBitmap != null) {
            ImageEditorViewModel.uploadImagesFromFolder(this.this$0.getPaymentViewModel(), fragmentActivity, K6.m_2.A(new Uri[]{uriSaveBitmap}), "screenShots");
        }
        return J6.l_2.a;
    }
}
