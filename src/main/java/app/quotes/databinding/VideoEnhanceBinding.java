package app.quotes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talreria.android.R;

/**
 * View binding of the video upload screen, layout 2131427404 (fragment_progress); VideoEnhanceFragment
 * inflates it and ProgressUpdateCoroutine reads its progress views.
 */
public final class VideoEnhanceBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final View layout;
    @NonNull public final View layout2;
    @NonNull public final View imageView1;
    @NonNull public final ImageView imageView2;
    @NonNull public final TextView textView2;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView clAdVidProgress;
    @NonNull public final ProgressBar pbAdVideProgress;

    private VideoEnhanceBinding(@NonNull View rootView) {
        this.rootView = rootView;
        layout = rootView.findViewById(R.id.layout);
        layout2 = rootView.findViewById(R.id.layout2);
        imageView1 = rootView.findViewById(R.id.imageView1);
        imageView2 = rootView.findViewById(R.id.imageView2);
        textView2 = rootView.findViewById(R.id.textView2);
        progressBar = rootView.findViewById(R.id.progressBar);
        clAdVidProgress = rootView.findViewById(R.id.clAdVidProgress);
        pbAdVideProgress = rootView.findViewById(R.id.pbAdVideProgress);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoEnhanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new VideoEnhanceBinding(root);
    }
}
