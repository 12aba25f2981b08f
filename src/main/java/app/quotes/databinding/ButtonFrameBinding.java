/*
 * Holds typed references to the views of the button_frame layout so callers can reach them without
 * repeated lookups. inflate creates the view tree under an optional parent and hands it to bind.
 * bind finds each child by id and passes them all to the constructor. getRoot then returns the top
 * ConstraintLayout. Every field is final and set once, so a binding keeps describing the tree it
 * was built from.
 */
package app.quotes.databinding;

import android.view.View;
import android.widget.FrameLayout;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.quotes.R;
import com.google.android.material.button.MaterialButton;

public final class ButtonFrameBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatTextView title;

  public final FrameLayout frame;

  public final View divider;

  public final MaterialButton button;

  public final AppCompatImageView image;

  public final AppCompatTextView subtitle;

  public final AppCompatTextView caption;

  public final AppCompatTextView footer;

  /**
   * The last parameter is named loading and is stored in footer; bind passes the view found under
   * R.id.footer in that position.
   */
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
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonFrameBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params suited to the
    // parent without adding the view; the add happens next, and only when asked.
    View root = inflater.inflate(R.layout.button_frame, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonFrameBinding bind(@NonNull View rootView) {
    // findViewById searches the whole subtree and returns null for an absent id, and that null
    // reaches the constructor unchecked. The cast on rootView throws ClassCastException if the
    // root is not a ConstraintLayout.
    return new ButtonFrameBinding((ConstraintLayout) rootView,
        (AppCompatTextView) rootView.findViewById(R.id.title),
        (FrameLayout) rootView.findViewById(R.id.frame), rootView.findViewById(R.id.divider),
        (MaterialButton) rootView.findViewById(R.id.button),
        (AppCompatImageView) rootView.findViewById(R.id.image),
        (AppCompatTextView) rootView.findViewById(R.id.subtitle),
        (AppCompatTextView) rootView.findViewById(R.id.caption),
        (AppCompatTextView) rootView.findViewById(R.id.footer));
  }
}
