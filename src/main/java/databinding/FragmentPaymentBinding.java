package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.talreria.android.R;

/** View binding of layout fragment_payment (the payment screen), written as ViewBinding would generate it. */
public final class FragmentPaymentBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final RecyclerView rvMembershipPlans;
    @NonNull public final View ivClose;
    @NonNull public final TextView tvTerms;
    @NonNull public final TextView tvPrivacyPolicy;
    @NonNull public final TextView tvSubtitle;
    @NonNull public final TextView titleText;
    @NonNull public final TextView tvAttempts;
    @NonNull public final TextView tvProgress;
    @NonNull public final TextView tvStatus;
    @NonNull public final MaterialButton btnAll;
    @NonNull public final View btnProgress;
    @NonNull public final View anchorView;
    @NonNull public final View hintText;
    @NonNull public final View footerText;
    @NonNull public final View shareView;
    @NonNull public final ImageView imageView;
    @NonNull public final AppCompatImageView previewView;
    @NonNull public final LayoutSuccess layoutSuccess;
    @NonNull public final LayoutTimer layoutTimer;
    @NonNull public final PlanCard planCard;

    private FragmentPaymentBinding(@NonNull View rootView) {
        this.rootView = rootView;
        rvMembershipPlans = rootView.findViewById(R.id.rvMembershipPlans);
        ivClose = rootView.findViewById(R.id.ivClose);
        tvTerms = rootView.findViewById(R.id.tvTerms);
        tvPrivacyPolicy = rootView.findViewById(R.id.tvPrivacyPolicy);
        tvSubtitle = rootView.findViewById(R.id.tvSubtitle);
        titleText = rootView.findViewById(R.id.titleText);
        tvAttempts = rootView.findViewById(R.id.tvAttempts);
        tvProgress = rootView.findViewById(R.id.tvProgress);
        tvStatus = rootView.findViewById(R.id.tvStatus);
        btnAll = rootView.findViewById(R.id.btnAll);
        btnProgress = rootView.findViewById(R.id.btnProgress);
        anchorView = rootView.findViewById(R.id.anchorView);
        hintText = rootView.findViewById(R.id.hintText);
        footerText = rootView.findViewById(R.id.footerText);
        shareView = rootView.findViewById(R.id.shareView);
        imageView = rootView.findViewById(R.id.imageView);
        previewView = rootView.findViewById(R.id.previewView);
        layoutSuccess = new LayoutSuccess(rootView.findViewById(R.id.layoutSuccess));
        layoutTimer = new LayoutTimer(rootView.findViewById(R.id.layoutTimer));
        planCard = new PlanCard(rootView.findViewById(R.id.planCard));
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentPaymentBinding(root);
    }

    /** The success panel: verifying / success cards and the "do not leave" countdown. */
    public static final class LayoutSuccess {
        @NonNull public final View root;
        @NonNull public final View layoutDoNotLeave;
        @NonNull public final TextView tvDoNotLeave;
        @NonNull public final View cardVerifying;
        @NonNull public final View cardSuccess;

        LayoutSuccess(@NonNull View root) {
            this.root = root;
            layoutDoNotLeave = root.findViewById(R.id.layoutDoNotLeave);
            tvDoNotLeave = root.findViewById(R.id.tvDoNotLeave);
            cardVerifying = root.findViewById(R.id.cardVerifying);
            cardSuccess = root.findViewById(R.id.cardSuccess);
        }
    }

    /** The offer timer: its text and progress. */
    public static final class LayoutTimer {
        @NonNull public final View root;
        @NonNull public final View timerContainer;
        @NonNull public final TextView tvTimer;
        @NonNull public final ProgressBar progressBar;

        LayoutTimer(@NonNull View root) {
            this.root = root;
            timerContainer = root.findViewById(R.id.timerContainer);
            tvTimer = root.findViewById(R.id.tvTimer);
            progressBar = root.findViewById(R.id.progressBar);
        }
    }

    /** The purchased-plan card shown after a successful payment. */
    public static final class PlanCard {
        @NonNull public final View root;
        @NonNull public final View cardView;
        @NonNull public final View cardView2;
        @NonNull public final View closeView;

        PlanCard(@NonNull View root) {
            this.root = root;
            cardView = root.findViewById(R.id.cardView);
            cardView2 = root.findViewById(R.id.cardView2);
            closeView = root.findViewById(R.id.closeView);
        }
    }
}
