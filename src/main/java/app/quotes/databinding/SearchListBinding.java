/*
 * Gives typed access to the views of the search_list layout. These are the chip scroller, two
 * recycler lists, the search, filter, results and empty panels, the search input row with its
 * icons and progress bar, and the apply and reset buttons. inflate creates the tree and passes it
 * to bind, which finds each child by id with findViewById and hands all of them to the constructor
 * in its parameter order. Fields are final, so a binding keeps pointing at the views it was built
 * from.
 */
package app.quotes.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.talreria.android.R;

public final class SearchListBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final HorizontalScrollView scroll;

  public final ChipGroup chips;

  public final RecyclerView categoryList;

  public final RecyclerView photoList;

  public final MaterialButton searchButton;

  public final AppCompatTextView searchTitle;

  public final ConstraintLayout filterPanel;

  public final AppCompatTextView filterTitle;

  public final ConstraintLayout resultsPanel;

  public final ConstraintLayout emptyPanel;

  public final CardView searchCard;

  public final RelativeLayout searchRow;

  public final AppCompatEditText searchInput;

  public final AppCompatImageView clearIcon;

  public final ProgressBar progress;

  public final AppCompatImageView searchIcon;

  public final MaterialButton applyButton;

  public final MaterialButton resetButton;

  /**
   * Each argument is stored in the field of the same name. The positional order must match what
   * bind passes, because several arguments share a type (three MaterialButtons, four
   * ConstraintLayouts counting the root) and a swap would still compile.
   */
  public SearchListBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView scroll, @NonNull ChipGroup chips,
      @NonNull RecyclerView categoryList, @NonNull RecyclerView photoList,
      @NonNull MaterialButton searchButton, @NonNull AppCompatTextView searchTitle,
      @NonNull ConstraintLayout filterPanel, @NonNull AppCompatTextView filterTitle,
      @NonNull ConstraintLayout resultsPanel, @NonNull ConstraintLayout emptyPanel,
      @NonNull CardView searchCard, @NonNull RelativeLayout searchRow,
      @NonNull AppCompatEditText searchInput, @NonNull AppCompatImageView clearIcon,
      @NonNull ProgressBar progress, @NonNull AppCompatImageView searchIcon,
      @NonNull MaterialButton applyButton, @NonNull MaterialButton resetButton) {
    this.rootView = rootView;
    this.scroll = scroll;
    this.chips = chips;
    this.categoryList = categoryList;
    this.photoList = photoList;
    this.searchButton = searchButton;
    this.searchTitle = searchTitle;
    this.filterPanel = filterPanel;
    this.filterTitle = filterTitle;
    this.resultsPanel = resultsPanel;
    this.emptyPanel = emptyPanel;
    this.searchCard = searchCard;
    this.searchRow = searchRow;
    this.searchInput = searchInput;
    this.clearIcon = clearIcon;
    this.progress = progress;
    this.searchIcon = searchIcon;
    this.applyButton = applyButton;
    this.resetButton = resetButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is given to the inflater only so that layout params fit it; attachToParent is false
    // here so the view is not added twice.
    View root = inflater.inflate(R.layout.search_list, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    // No lookup result is checked: an id absent from the tree yields null in that field, and a
    // view whose class differs from its cast throws ClassCastException here. Each findViewById
    // walks the subtree from the root, one search per field.
    return new SearchListBinding((ConstraintLayout) rootView,
        (HorizontalScrollView) rootView.findViewById(R.id.scroll),
        (ChipGroup) rootView.findViewById(R.id.chips),
        (RecyclerView) rootView.findViewById(R.id.categoryList),
        (RecyclerView) rootView.findViewById(R.id.photoList),
        (MaterialButton) rootView.findViewById(R.id.searchButton),
        (AppCompatTextView) rootView.findViewById(R.id.searchTitle),
        (ConstraintLayout) rootView.findViewById(R.id.filterPanel),
        (AppCompatTextView) rootView.findViewById(R.id.filterTitle),
        (ConstraintLayout) rootView.findViewById(R.id.resultsPanel),
        (ConstraintLayout) rootView.findViewById(R.id.emptyPanel),
        (CardView) rootView.findViewById(R.id.searchCard),
        (RelativeLayout) rootView.findViewById(R.id.searchRow),
        (AppCompatEditText) rootView.findViewById(R.id.searchInput),
        (AppCompatImageView) rootView.findViewById(R.id.clearIcon),
        (ProgressBar) rootView.findViewById(R.id.progress),
        (AppCompatImageView) rootView.findViewById(R.id.searchIcon),
        (MaterialButton) rootView.findViewById(R.id.applyButton),
        (MaterialButton) rootView.findViewById(R.id.resetButton));
  }
}
