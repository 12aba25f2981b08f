/*
 * Wraps a CardView-rooted item view and its children in typed final fields, one of which is a
 * nested LinearCardsBinding for a header block. bind looks each required child up in a fixed order
 * through ChildViewFinder, recording the id being tried before each lookup. The first null ends
 * the search, and the recorded id is turned into a resource name for the thrown error. When all
 * lookups succeed, the root itself fills both rootView and frame.
 */
package app.quotes.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import app.binding.ChildViewFinder;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.imageview.ShapeableImageView;
import com.talreria.android.R;
import com.talreria.android.presentation.custom_views.TextViewOutline;

public final class ItemPhotoBinding implements androidx.viewbinding.ViewBinding {
  public final CardView rootView;

  public final AppCompatImageView image;

  public final ConstraintLayout container;

  /**
   * A nested binding rather than a single view; it is built by LinearCardsBinding.bind from the
   * child found under R.id.linear.
   */
  public final LinearCardsBinding header;

  public final ConstraintLayout panel;

  public final TextViewOutline outlineText;

  public final ConstraintLayout overlay;

  public final Guideline startGuide;

  public final Guideline endGuide;

  public final ConstraintLayout badge;

  /**
   * bind sets this to the same CardView instance as rootView.
   */
  public final CardView frame;

  public final ShapeableImageView shapeImage;

  public final ConstraintLayout footer;

  public final ConstraintLayout bottomBar;

  public ItemPhotoBinding(@NonNull CardView rootView,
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

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that when a lookup fails the exception can name
    // the view that was missing.
    int id;
    // Leaving this labeled block skips the return and reaches the throw below with id still set.
    // That happens either by an explicit break or by falling past a failed null check.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) ChildViewFinder.find(R.id.image, rootView);
      if (image != null) {
        id = R.id.item_view;
        ConstraintLayout container = (ConstraintLayout) ChildViewFinder.find(R.id.item_view, rootView);
        if (container != null) {
          id = R.id.linear;
          View header = ChildViewFinder.find(R.id.linear, rootView);
          if (header != null) {
            // The nested bind runs its own checks and can throw its own NullPointerException,
            // naming a missing child of the header, before any of the later lookups here run.
            LinearCardsBinding headerBinding = LinearCardsBinding.bind(header);
            id = R.id.panel;
            ConstraintLayout panel = (ConstraintLayout) ChildViewFinder.find(R.id.panel, rootView);
            if (panel != null) {
              id = R.id.text_mode;
              // This child must exist, but its reference is not kept; the result is only tested
              // for null.
              if ((ConstraintLayout) ChildViewFinder.find(R.id.text_mode, rootView) == null) {
                break missingId;
              }
              id = R.id.textOutline;
              TextViewOutline outlineText = (TextViewOutline) ChildViewFinder.find(R.id.textOutline, rootView);
              if (outlineText != null) {
                id = R.id.text_overlay;
                ConstraintLayout overlay = (ConstraintLayout) ChildViewFinder.find(R.id.text_overlay, rootView);
                if (overlay != null) {
                  id = R.id.text_start;
                  Guideline startGuide = (Guideline) ChildViewFinder.find(R.id.text_start, rootView);
                  if (startGuide != null) {
                    id = R.id.text_top;
                    Guideline endGuide = (Guideline) ChildViewFinder.find(R.id.text_top, rootView);
                    if (endGuide != null) {
                      id = R.id.layout_position_text;
                      ConstraintLayout badge = (ConstraintLayout) ChildViewFinder.find(R.id.layout_position_text, rootView);
                      if (badge != null) {
                        // rootView is cast only after the earlier lookups succeed, so a root that
                        // is not a CardView fails with ClassCastException only when those children
                        // are present.
                        CardView card = (CardView) rootView;
                        id = R.id.shape_image;
                        ShapeableImageView shapeImage = (ShapeableImageView) ChildViewFinder.find(R.id.shape_image, rootView);
                        if (shapeImage != null) {
                          id = R.id.image_overlay;
                          ConstraintLayout footer = (ConstraintLayout) ChildViewFinder.find(R.id.image_overlay, rootView);
                          if (footer != null) {
                            id = R.id.text_overlay_card;
                            ConstraintLayout bottomBar = (ConstraintLayout) ChildViewFinder.find(R.id.text_overlay_card, rootView);
                            if (bottomBar != null) {
                              return new ItemPhotoBinding(card, image, container, headerBinding,
                                  panel, outlineText, overlay, startGuide, endGuide, badge, card,
                                  shapeImage, footer, bottomBar);
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if every lookup up to text_start succeeds and text_top returns null, id is
    // R.id.text_top here and the message ends with that id's full resource name. getResourceName
    // throws Resources.NotFoundException for an id the resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
