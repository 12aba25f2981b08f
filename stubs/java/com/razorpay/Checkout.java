package com.razorpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Stand-in for Razorpay's com.razorpay.Checkout (not served). It is no billing service: it never
 * takes or completes a payment. open() reports every checkout to the activity's
 * {@link PaymentResultListener} as cancelled by the user, as Razorpay does when the sheet is closed.
 */
public class Checkout {
    public static final int PAYMENT_CANCELED = 0;
    public static final int NETWORK_ERROR = 2;
    public static final int INVALID_OPTIONS = 3;

    private String keyId;

    /** Razorpay warms up its checkout page here; the stand-in has nothing to load. */
    public static void preload(Context context) {
    }

    public void setKeyID(String keyId) {
        this.keyId = keyId;
    }

    /** Reports the payment as not made: onPaymentError(PAYMENT_CANCELED, ...) on the main thread. */
    public void open(final Activity activity, final JSONObject options) {
        if (activity == null || options == null) {
            throw new IllegalArgumentException("Checkout needs an activity and options");
        }
        if (!(activity instanceof PaymentResultListener)) {
            return;
        }
        final PaymentResultListener listener = (PaymentResultListener) activity;
        final String response = "{\"error\":{\"code\":\"BAD_REQUEST_ERROR\",\"description\":\"Payment processing cancelled by user\",\"reason\":\"payment_cancelled\",\"metadata\":{\"order_id\":\""
                + options.optString("order_id") + "\"}}}";
        new Handler(Looper.getMainLooper()).post(() -> listener.onPaymentError(PAYMENT_CANCELED, response));
    }
}
