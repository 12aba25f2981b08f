/*
 * Binds a small layout of one title text and one icon under a ConstraintLayout root. inflate
 * builds it with no parent, and bind looks up both children by id.
 */
package app.quotes.databinding;

import android.view.View;

import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talreria.android.R;

public final class TextImageBinding implements androidx.viewbinding.ViewBinding {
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
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to create layout params from, so the root's
    // layout attributes from the XML are not turned into layout params here.
    return bind(inflater.inflate(R.layout.text_image, null, false));
  }

  @NonNull
  public static TextImageBinding bind(@NonNull View rootView) {
    // A missing id leaves the matching field null, since no check is made; a root that is not a
    // ConstraintLayout throws ClassCastException.
    return new TextImageBinding((ConstraintLayout) rootView,
        (AppCompatTextView) rootView.findViewById(R.id.title),
        (AppCompatImageView) rootView.findViewById(R.id.icon));
  }
}
