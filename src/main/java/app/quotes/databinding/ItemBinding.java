package app.quotes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.quotes.R;

/** View binding of layout item: a gallery photo with its date (CombinedBitmapTask). */
public final class ItemBinding implements ViewBinding {
  public final View rootView;

  public final TextView text;

  public final ImageView image;

  public ItemBinding(@NonNull View rootView, @NonNull TextView text, @NonNull ImageView image) {
    this.rootView = rootView;
    this.text = text;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBinding bind(@NonNull View rootView) {
    return new ItemBinding(rootView, (TextView) rootView.findViewById(R.id.text),
        (ImageView) rootView.findViewById(R.id.image));
  }
}
