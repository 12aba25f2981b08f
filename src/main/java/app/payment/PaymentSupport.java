/*
 * Groups static helpers with fixed answers to several interfaces. stripPriorResponse rebuilds a
 * response with g cleared, isHopByHopHeader tests a header name against a fixed list, and
 * newPaymentFragment packs its arguments into a Bundle. The interface methods return constant
 * strings, a new LinkedHashMap or a new C5.h_2, and b and c do nothing.
 */
package app.payment;

import android.os.Bundle;

import com.talreria.android.presentation.ui.payment.PaymentFragment;

import java.io.Serializable;
import java.util.LinkedHashMap;

import o7.G_2;
import o7.H_2;

public final class PaymentSupport implements u5.m_2, v0.c_2, v2.c_2, R4.e_2 {
    public static final H_2 stripPriorResponse(H_2 originalResponse) {
        // Only a non-null response whose h is non-null is rebuilt. A null response, or a null h,
        // returns the argument as given.
        if ((originalResponse != null ? originalResponse.h : null) != null) {
            G_2 newBuilder = originalResponse.p();
            newBuilder.g = null;
            originalResponse = newBuilder.a();
        }
        return originalResponse;
    }
    public static boolean isHopByHopHeader(String name) {
        // Returns true only when the name matches none of the eight listed headers, ignoring case.
        // For example, "keep-alive" gives false and "Content-Type" gives true.
        return !"Connection".equalsIgnoreCase(name) && !"Keep-Alive".equalsIgnoreCase(name) && !"Proxy-Authenticate".equalsIgnoreCase(name) && !"Proxy-Authorization".equalsIgnoreCase(name) && !"TE".equalsIgnoreCase(name) && !"Trailers".equalsIgnoreCase(name) && !"Transfer-Encoding".equalsIgnoreCase(name) && !"Upgrade".equalsIgnoreCase(name);
    }

    @Override
    public final void b(int i, Serializable serializable) {
    }

    @Override
    public final void c() {
    }

    // Bits 8, 16 and 32 of the mask make the matching optional argument null.
    public static PaymentFragment newPaymentFragment(String enhancedUrl, String originalUrl, String paymentSource, String quoteImageUri, String enhancedImageUri, String landedSource, int i) {
        // For example, a mask of 24 (8|16) nulls both image URIs but keeps landedSource. Bits
        // other than these three change nothing here.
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
        // Arguments are stored in the Bundle, so a recreated fragment gets back the same values.
        paymentFragment.setArguments(bundle);
        return paymentFragment;
    }

    @Override
    public final String a() {
        return "refresh_access_token";
    }

    @Override
    public final String d() {
        return "ig_refresh_token";
    }

    @Override
    public final Object i() {
        return new LinkedHashMap();
    }

    @Override
    public final Object j(R4.s_2 container) {
        return new C5.h_2();
    }
}
