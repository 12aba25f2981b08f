package app.quotes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ModeLayoutBinding implements I0.a_2 {
  public final ConstraintLayout rootView;

  // Layout variant chosen by the constructor; every variant uses the same root view.
  public final int variant;

  public ModeLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.variant = 0;
  }

  public ModeLayoutBinding(@NonNull ConstraintLayout rootView, View textMode,
      int variant) {
    this.variant=variant;
    this.rootView = rootView;

  }
  public ModeLayoutBinding(@NonNull ConstraintLayout rootView, AppCompatTextView textMode,
                            AppCompatImageView imageMode) {
    this.variant=3;
    this.rootView = rootView;

  }



  @Override
  @NonNull
  public final View b() {
    switch (variant){
      case 0:return rootView;
      case 1:return rootView;
      case 2:return rootView;
      default:return rootView;
    }

  }


}
