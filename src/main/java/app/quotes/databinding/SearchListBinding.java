package app.quotes.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

public final class SearchListBinding implements I0.a_2 {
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
  public final View b() {
    return rootView;
  }
}
