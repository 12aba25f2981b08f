package app.quotes.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.talreria.android.R;

/** View binding of layout item_payment_plan_layout (one membership plan row). */
public final class PlanItemBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final View linear;
    @NonNull public final TextView tvAmount;
    @NonNull public final TextView tvCategory;
    @NonNull public final TextView supportText;
    @NonNull public final TextView perValue;
    @NonNull public final TextView trialTV;
    @NonNull public final TextView saveTv;

    private PlanItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
        linear = rootView;
        tvAmount = rootView.findViewById(R.id.tvAmount);
        tvCategory = rootView.findViewById(R.id.tvCategory);
        supportText = rootView.findViewById(R.id.supportText);
        perValue = rootView.findViewById(R.id.perValue);
        trialTV = rootView.findViewById(R.id.trialTV);
        saveTv = rootView.findViewById(R.id.saveTv);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PlanItemBinding bind(@NonNull View rootView) {
        return new PlanItemBinding(rootView);
    }
}
