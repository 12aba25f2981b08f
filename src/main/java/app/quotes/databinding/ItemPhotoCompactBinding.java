/*
 * Holds the same set of typed view references as ItemPhotoBinding, with a CardView root and a
 * nested LinearCardsBinding header, but offers no bind or inflate method. A caller must locate
 * every child and pass it to the constructor, which stores each argument in the matching final
 * field. getRoot returns the root card.
 */
package app.quotes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.imageview.ShapeableImageView;
import com.talreria.android.presentation.custom_views.TextViewOutline;

public final class ItemPhotoCompactBinding implements androidx.viewbinding.ViewBinding {
  public final CardView rootView;

  public final AppCompatImageView image;

  public final ConstraintLayout container;

  public final LinearCardsBinding header;

  public final ConstraintLayout panel;

  public final TextViewOutline outlineText;

  public final ConstraintLayout overlay;

  public final Guideline startGuide;

  public final Guideline endGuide;

  public final ConstraintLayout badge;

  /**
   * The constructor takes this separately from rootView, so it may be the same CardView or a
   * different one depending on the caller.
   */
  public final CardView frame;

  public final ShapeableImageView shapeImage;

  public final ConstraintLayout footer;

  public final ConstraintLayout bottomBar;

  public ItemPhotoCompactBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView image, @NonNull ConstraintLayout container,
      @NonNull LinearCardsBinding header, @NonNull ConstraintLayout panel,
      @NonNull TextViewOutline outlineText, @NonNull ConstraintLayout overlay,
      @NonNull Guideline startGuide, @NonNull Guideline endGuide, @NonNull ConstraintLayout badge,
      @NonNull CardView frame, @NonNull ShapeableImageView shapeImage,
      @NonNull ConstraintLayout footer, @NonNull ConstraintLayout bottomBar) {
    this.rootView = rootView;
    this.image = image;
    this.container = container;
    this.header = header;
    this.panel = panel;
    this.outlineText = outlineText;
    this.overlay = overlay;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
    this.badge = badge;
    this.frame = frame;
    this.shapeImage = shapeImage;
    this.footer = footer;
    this.bottomBar = bottomBar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
