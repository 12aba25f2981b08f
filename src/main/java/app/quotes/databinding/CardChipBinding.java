/*
 * Keeps a root ConstraintLayout and three of its children as final fields for callers: a card, a
 * horizontal scroller and a chip group. getRoot exposes the root.
 */
package app.quotes.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

public final class CardChipBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final CardView card;

  public final HorizontalScrollView scroll;

  public final ChipGroup chips;

  /**
   * No bind or inflate method exists here, so the caller must find every view and pass it in.
   */
  public CardChipBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull HorizontalScrollView scroll, @NonNull ChipGroup chips,
      @NonNull AppCompatTextView textMode, @NonNull AppCompatTextView cardTitle,
      @NonNull MaterialButton btnMore) {
    this.rootView = rootView;
    this.card = card;
    this.scroll = scroll;
    this.chips = chips;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
