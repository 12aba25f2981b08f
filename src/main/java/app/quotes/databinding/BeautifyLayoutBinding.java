package app.quotes.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.talreria.android.R;
import com.talreria.android.presentation.custom_views.BeforeAndAfterView;

/**
 * View binding of the beautify screen, layout beautify_layout; BeautifyFragment and its steps use it.
 * {@link #beforeAfterView} and {@link #beforeAndAfterView} are the one before/after view.
 */
public final class BeautifyLayoutBinding implements ViewBinding {
    @NonNull private final View rootView;
    @NonNull public final View rootLayout;
    @NonNull public final AppCompatImageView originalImage;
    @NonNull public final GLSurfaceView glSurfaceView;
    @NonNull public final BeforeAndAfterView beforeAfterView;
    @NonNull public final BeforeAndAfterView beforeAndAfterView;
    @NonNull public final ProgressBar progressBar;
    @NonNull public final TextView loadingText;
    @NonNull public final TextView percentText;
    @NonNull public final View loadingLayout;
    @NonNull public final View statusLayout;
    @NonNull public final View completedLayout;
    @NonNull public final View pendingLayout;
    @NonNull public final View placeholderLayout;
    @NonNull public final View resultLayout;
    @NonNull public final View saveLayout;
    @NonNull public final View doneLayout;
    @NonNull public final View containerLayout;
    @NonNull public final View footerLayout;
    @NonNull public final View imageView;
    @NonNull public final ImageView resultImageView;
    @NonNull public final View shareButton;
    @NonNull public final View downloadButton;

    private BeautifyLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
        rootLayout = rootView.findViewById(R.id.rootLayout);
        originalImage = rootView.findViewById(R.id.originalImage);
        glSurfaceView = rootView.findViewById(R.id.glSurfaceView);
        beforeAfterView = rootView.findViewById(R.id.beforeAfterView);
        beforeAndAfterView = beforeAfterView;
        progressBar = rootView.findViewById(R.id.progressBar);
        loadingText = rootView.findViewById(R.id.loadingText);
        percentText = rootView.findViewById(R.id.percentText);
        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        statusLayout = rootView.findViewById(R.id.statusLayout);
        completedLayout = rootView.findViewById(R.id.completedLayout);
        pendingLayout = rootView.findViewById(R.id.pendingLayout);
        placeholderLayout = rootView.findViewById(R.id.placeholderLayout);
        resultLayout = rootView.findViewById(R.id.resultLayout);
        saveLayout = rootView.findViewById(R.id.saveLayout);
        doneLayout = rootView.findViewById(R.id.doneLayout);
        containerLayout = rootView.findViewById(R.id.containerLayout);
        footerLayout = rootView.findViewById(R.id.footerLayout);
        imageView = rootView.findViewById(R.id.imageView);
        resultImageView = rootView.findViewById(R.id.resultImageView);
        shareButton = rootView.findViewById(R.id.shareButton);
        downloadButton = rootView.findViewById(R.id.downloadButton);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BeautifyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.beautify_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new BeautifyLayoutBinding(root);
    }
}
