/*
 * Wraps a ConstraintLayout root with an int variant tag chosen by the constructor and, after bind,
 * a reference to one image view. bind always uses the single-argument constructor, so variant is 0
 * for bound instances.
 */
package app.quotes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talreria.android.R;

public final class ModeLayoutBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  // Layout variant chosen by the constructor; every variant uses the same root view.
  public final int variant;

  // The row's image (item_image_enhancer_layout), set by bind().
  public ImageView imageView;

  public ModeLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.variant = 0;
  }

  /**
   * The caller's variant is stored as given, with no range check.
   */
  public ModeLayoutBinding(@NonNull ConstraintLayout rootView, View textMode,
      int variant) {
    this.variant=variant;
    this.rootView = rootView;

  }
  public ModeLayoutBinding(@NonNull ConstraintLayout rootView, AppCompatTextView textMode,
                            AppCompatImageView imageMode) {
    // Variant 3 is not a named case in getRoot and falls to default.
    this.variant=3;
    this.rootView = rootView;

  }



  @Override
  @NonNull
  public final View getRoot() {
    switch (variant){
      case 0:return rootView;
      case 1:return rootView;
      case 2:return rootView;
      default:return rootView;
    }

  }

  @NonNull
  public static ModeLayoutBinding bind(@NonNull View rootView) {
    ModeLayoutBinding binding = new ModeLayoutBinding((ConstraintLayout) rootView);
    // imageView is the only non-final field and is assigned after construction; findViewById
    // yields null if no R.id.imageView view is under the root.
    binding.imageView = rootView.findViewById(R.id.imageView);
    return binding;
  }
}
