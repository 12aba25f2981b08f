package com.razorpay;

/**
 * Stand-in for Razorpay's com.razorpay.PaymentResultListener (checkout SDK, not served: the
 * com.razorpay:checkout artifact is empty). The activity passed to {@link Checkout#open} gets the result.
 */
public interface PaymentResultListener {
    void onPaymentSuccess(String razorpayPaymentId);

    void onPaymentError(int code, String response);
}
