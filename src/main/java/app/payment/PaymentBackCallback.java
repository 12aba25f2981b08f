/*
 * Back-press handler that is enabled from construction. It reads its PaymentFragment's
 * paymentCompleted flag and either removes that fragment through the activity's fragment manager
 * or shows a wait message.
 */
package app.payment;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talreria.android.presentation.ui.payment.PaymentFragment;

public final class PaymentBackCallback extends OnBackPressedCallback {
    public final PaymentFragment fragment;

    public PaymentBackCallback(PaymentFragment paymentFragment) {
        // true enables the callback at once, so it intercepts back presses as soon as it is
        // registered with a dispatcher.
        super(true);
        this.fragment = paymentFragment;
    }

    // Removes the payment screen, unless a payment is still being processed.
    @Override
    public final void handleOnBackPressed() {
        PaymentFragment paymentFragment = this.fragment;
        // With paymentCompleted false the fragment is removed. With it true, back presses only
        // show the message and the fragment stays.
        if (!paymentFragment.paymentCompleted) {
            FragmentActivity activity = paymentFragment.getActivity();
            // Each link is null-checked, so a fragment without an activity, or a missing manager
            // or transaction, simply ends the handler.
            if (activity != null) {
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    if (transaction != null) {
                        FragmentTransaction removal = transaction.remove(paymentFragment);
                        if (removal != null) {
                            // commit() schedules the removal on the manager rather than running it
                            // immediately.
                            removal.commit();
                        }
                    }
                }
            }
        } else {
            paymentFragment.showMessage("Wait while payment is being processed...");
        }
    }
}
