package app.quotes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class ButtonFrameBinding implements I0.a_2 {
  public final ConstraintLayout rootView;

  public final AppCompatTextView title;

  public final FrameLayout frame;

  public final View divider;

  public final MaterialButton button;

  public final AppCompatImageView image;

  public final AppCompatTextView subtitle;

  public final AppCompatTextView caption;

  public final AppCompatTextView footer;

  public ButtonFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView title, @NonNull FrameLayout frame, @NonNull View divider,
      @NonNull MaterialButton button, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView subtitle, @NonNull AppCompatTextView caption,
      @NonNull AppCompatTextView loading) {
    this.rootView = rootView;
    this.title = title;
    this.frame = frame;
    this.divider = divider;
    this.button = button;
    this.image = image;
    this.subtitle = subtitle;
    this.caption = caption;
    this.footer = loading;
  }

  @Override
  @NonNull
  public final View b() {
    return rootView;
  }
}
