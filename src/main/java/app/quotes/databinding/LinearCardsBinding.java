/*
 * Binds a LinearLayout root holding two cards, keeping the root and both cards as final fields.
 * bind checks that six children exist in a set order, recording the id under test so the first
 * missing one can be named in a NullPointerException. Four of those children are only checked for
 * presence and not kept. ItemPhotoBinding calls bind for its header block.
 */
package app.quotes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import app.binding.ChildViewFinder;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.talreria.android.R;

public final class LinearCardsBinding implements androidx.viewbinding.ViewBinding {
  public final LinearLayout rootView;

  public final CardView topCard;

  public final CardView bottomCard;

  public LinearCardsBinding(@NonNull LinearLayout rootView, @NonNull CardView topCard,
      @NonNull CardView bottomCard) {
    this.rootView = rootView;
    this.topCard = topCard;
    this.bottomCard = bottomCard;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearCardsBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up; the message built below depends on it.
    int id;
    missingId: {
      // The first required child is given by a numeric id rather than an R.id name, and it is only
      // null-checked.
      id = 2131230870;
      if ((LinearLayout) ChildViewFinder.find(2131230870, rootView) == null) {
        break missingId;
      }
      id = R.id.top_card;
      CardView topCard = (CardView) ChildViewFinder.find(R.id.top_card, rootView);
      if (topCard != null) {
        // The cast happens after the top card is found, so a root of another type throws
        // ClassCastException only when that card exists.
        LinearLayout root = (LinearLayout) rootView;
        id = R.id.bottom_card;
        CardView bottomCard = (CardView) ChildViewFinder.find(R.id.bottom_card, rootView);
        if (bottomCard != null) {
          id = R.id.ic_bookmark;
          if ((AppCompatImageView) ChildViewFinder.find(R.id.ic_bookmark, rootView) == null) {
            break missingId;
          }
          id = R.id.ic_download;
          if ((AppCompatImageView) ChildViewFinder.find(R.id.ic_download, rootView) == null) {
            break missingId;
          }
          id = R.id.text_card;
          if ((AppCompatTextView) ChildViewFinder.find(R.id.text_card, rootView) == null) {
            break missingId;
          }
          id = R.id.text_download;
          if ((AppCompatTextView) ChildViewFinder.find(R.id.text_download, rootView) == null) {
            break missingId;
          }
          return new LinearCardsBinding(root, topCard, bottomCard);
        }
      }
    }
    // getResourceName turns the last recorded id into its full resource name for the message, and
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
