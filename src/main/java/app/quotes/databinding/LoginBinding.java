package app.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.quotes.R;

import com.google.android.material.button.MaterialButton;
import com.talreria.android.presentation.custom_views.BeforeAndAfterView;

/** View binding of the phone login layout {@code login}. */
public final class LoginBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final BeforeAndAfterView beforeAfterView;

  public final LinearLayout numberLayout;

  public final LinearLayout phoneLayout;

  public final TextView countryCodeText;

  public final EditText phoneInput;

  public final FrameLayout requestOtpButton;

  public final MaterialButton continueButton;

  public final LinearLayout otpLayout;

  public final TextView otpMessageText;

  public final TextView otpDetailText;

  public final TextView editNumberButton;

  public final EditText otpInput;

  public final TextView countdownLabel;

  public final TextView countdownText;

  public final TextView resendText;

  public final TextView resendOtpText;

  public final ProgressBar progressBar;

  public LoginBinding(@NonNull LinearLayout rootView, @NonNull BeforeAndAfterView beforeAfterView,
      @NonNull LinearLayout numberLayout, @NonNull LinearLayout phoneLayout,
      @NonNull TextView countryCodeText, @NonNull EditText phoneInput,
      @NonNull FrameLayout requestOtpButton, @NonNull MaterialButton continueButton,
      @NonNull LinearLayout otpLayout, @NonNull TextView otpMessageText,
      @NonNull TextView otpDetailText, @NonNull TextView editNumberButton,
      @NonNull EditText otpInput, @NonNull TextView countdownLabel,
      @NonNull TextView countdownText, @NonNull TextView resendText,
      @NonNull TextView resendOtpText, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.beforeAfterView = beforeAfterView;
    this.numberLayout = numberLayout;
    this.phoneLayout = phoneLayout;
    this.countryCodeText = countryCodeText;
    this.phoneInput = phoneInput;
    this.requestOtpButton = requestOtpButton;
    this.continueButton = continueButton;
    this.otpLayout = otpLayout;
    this.otpMessageText = otpMessageText;
    this.otpDetailText = otpDetailText;
    this.editNumberButton = editNumberButton;
    this.otpInput = otpInput;
    this.countdownLabel = countdownLabel;
    this.countdownText = countdownText;
    this.resendText = resendText;
    this.resendOtpText = resendOtpText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    return new LoginBinding((LinearLayout) rootView,
        find(rootView, R.id.beforeAfterView), find(rootView, R.id.numberLayout),
        find(rootView, R.id.phoneLayout), find(rootView, R.id.countryCodeText),
        find(rootView, R.id.phoneInput), find(rootView, R.id.requestOtpButton),
        find(rootView, R.id.continueButton), find(rootView, R.id.otpLayout),
        find(rootView, R.id.otpMessageText), find(rootView, R.id.otpDetailText),
        find(rootView, R.id.editNumberButton), find(rootView, R.id.otpInput),
        find(rootView, R.id.countdownLabel), find(rootView, R.id.countdownText),
        find(rootView, R.id.resendText), find(rootView, R.id.resendOtpText),
        find(rootView, R.id.progressBar));
  }

  private static <T extends View> T find(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }
    return view;
  }
}
