package app.payment;

import android.os.Bundle;

import com.talreria.android.presentation.ui.payment.PaymentFragment;

import java.io.Serializable;
import java.util.LinkedHashMap;

import okhttp3.Response;

public final class PaymentSupport {
    public static final Response stripPriorResponse(Response originalResponse) {
        if ((originalResponse != null ? originalResponse.body() : null) != null) {
            Response.Builder newBuilder = originalResponse.newBuilder();
            newBuilder.body(null);
            originalResponse = newBuilder.build();
        }
        return originalResponse;
    }
    public static boolean isHopByHopHeader(String name) {
        return !"Connection".equalsIgnoreCase(name) && !"Keep-Alive".equalsIgnoreCase(name) && !"Proxy-Authenticate".equalsIgnoreCase(name) && !"Proxy-Authorization".equalsIgnoreCase(name) && !"TE".equalsIgnoreCase(name) && !"Trailers".equalsIgnoreCase(name) && !"Transfer-Encoding".equalsIgnoreCase(name) && !"Upgrade".equalsIgnoreCase(name);
    }

    public final void b(int i, Serializable serializable) {
    }

    public final void c() {
    }

    // Bits 8, 16 and 32 of the mask make the matching optional argument null.
    public static PaymentFragment newPaymentFragment(String enhancedUrl, String originalUrl, String paymentSource, String quoteImageUri, String enhancedImageUri, String landedSource, int i) {
        String quoteImageUriValue = (i & 8) != 0 ? null : quoteImageUri;
        String enhancedImageUriValue = (i & 16) != 0 ? null : enhancedImageUri;
        String landedSourceValue = (i & 32) != 0 ? null : landedSource;
        PaymentFragment paymentFragment = new PaymentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("enhancedUrl", enhancedUrl);
        bundle.putString("originalUrl", originalUrl);
        bundle.putString("quoteImageUri", quoteImageUriValue);
        bundle.putString("paymentSource", paymentSource);
        bundle.putString("enhancedImageUri", enhancedImageUriValue);
        bundle.putString("landedSource", landedSourceValue);
        paymentFragment.setArguments(bundle);
        return paymentFragment;
    }

    public final String a() {
        return "refresh_access_token";
    }

    public final String d() {
        return "ig_refresh_token";
    }

    public final Object i() {
        return new LinkedHashMap();
    }
}
