package app.quotes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class TextImageBinding implements I0.a_2 {
  public final ConstraintLayout rootView;

  public final AppCompatTextView title;

  public final AppCompatImageView icon;

  public TextImageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView title,
      @NonNull AppCompatImageView icon) {
    this.rootView = rootView;
    this.title = title;
    this.icon = icon;
  }

  @Override
  @NonNull
  public final View b() {
    return rootView;
  }
}
