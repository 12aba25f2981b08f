package app.quotes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talreria.android.R;

/**
 * View binding of the profile settings screen (layout profile_settings), built by hand in
 * ProfileSettingsFragment from the views it looks up. The rows it does not pass in are found
 * here: the name row, and the privacy policy and terms links; the contact line shows the phone
 * and the whole logout row is the logout button.
 */
public final class ProfileSettingsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView ivClose;

  public final AppCompatTextView tvEmail;

  public final AppCompatTextView tvUserName;

  public final AppCompatTextView tvVersionName;

  public final View viewDivider8;

  public final AppCompatTextView tvEditName;

  public final View viewDivider9;

  public final AppCompatTextView tvVersionText;

  public final CardView llLogOut;

  public final AppCompatTextView tvPhone;

  public final CardView tvLogout;

  public final CardView cvEditName;

  public final AppCompatTextView tvPrivacyPolicy;

  public final AppCompatTextView tvTerms;

  public ProfileSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView tvEmail,
      @NonNull AppCompatTextView tvUserName, @NonNull AppCompatTextView tvVersionName,
      @NonNull View viewDivider8, @NonNull AppCompatTextView tvEditName,
      @NonNull View viewDivider9, @NonNull AppCompatTextView tvVersionText,
      @NonNull CardView llLogOut) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvEmail = tvEmail;
    this.tvUserName = tvUserName;
    this.tvVersionName = tvVersionName;
    this.viewDivider8 = viewDivider8;
    this.tvEditName = tvEditName;
    this.viewDivider9 = viewDivider9;
    this.tvVersionText = tvVersionText;
    this.llLogOut = llLogOut;
    this.tvPhone = tvEmail;
    this.tvLogout = llLogOut;
    this.cvEditName = ViewBindings.findChildViewById(rootView, R.id.llUserName);
    this.tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, R.id.tvPrivacyPolicy);
    this.tvTerms = ViewBindings.findChildViewById(rootView, R.id.tvTerms);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
