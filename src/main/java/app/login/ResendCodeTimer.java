/*
 * Counts down 30 seconds in one-second ticks and writes the remaining whole seconds into the login
 * screen's countdown text. When time runs out, it hides the countdown views and shows the resend
 * text.
 */
package app.login;

import android.os.CountDownTimer;

import app.quotes.databinding.LoginBinding;

import app.ui.ViewUtils;

public final class ResendCodeTimer extends CountDownTimer {
    public final PhoneLoginFragment fragment;

    public ResendCodeTimer( PhoneLoginFragment fragment) {
        super(30000, 1000);
        this.fragment = fragment;
    }
    @Override
    public final void onTick(long millisUntilFinished) {
        LoginBinding binding = (LoginBinding) fragment.getBinding();
        // Integer division truncates, so 29,400 ms remaining shows as 29. A null binding or view
        // skips the update.
        if (binding != null && binding.countdownText != null)binding.countdownText.setText(String.valueOf(millisUntilFinished / 1000));

    }

    @Override
    public final void onFinish() {
        // Each view is null-checked on its own, so a missing one is skipped without stopping the
        // others.
        LoginBinding binding = (LoginBinding) fragment.getBinding();
        if (binding != null && binding.countdownLabel != null)ViewUtils.hide(binding.countdownLabel);
        LoginBinding binding1 = (LoginBinding) fragment.getBinding();
        if (binding1 != null && binding1.countdownText != null)ViewUtils.hide(binding1.countdownText);
        LoginBinding binding2 = (LoginBinding) fragment.getBinding();
        if (binding2 != null && binding2.resendText != null)ViewUtils.show(binding2.resendText);

    }
}
