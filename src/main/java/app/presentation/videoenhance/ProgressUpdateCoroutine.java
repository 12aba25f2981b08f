/*
 * Coroutine body that refreshes the enhance screen's progress text and bar from the fragment's
 * compression and upload counters, and finishes without suspending. invoke builds a fresh copy
 * through create and runs invokeSuspend at once. The work itself is in RunLogic, which reads the
 * owner's fields and bindings each time it runs.
 */
package app.presentation.videoenhance;

import app.quotes.databinding.VideoEnhanceBinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ProgressUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final VideoEnhanceFragment owner;

    public ProgressUpdateCoroutine(VideoEnhanceFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.owner = fragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ProgressUpdateCoroutine(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Each invocation gets its own instance bound to the same fragment, so repeated launches
        // share no coroutine state.
        ProgressUpdateCoroutine coroutine = (ProgressUpdateCoroutine) create((kotlinx.coroutines.CoroutineScope) coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {

        CoroutineSingletons suspension = CoroutineSingletons.COROUTINE_SUSPENDED;

        // Rethrows if the resume value carries a failure, before any view is touched.
        kotlin.ResultKt.throwOnFailure(result);
        RunLogic();
        return Unit.INSTANCE;
    }

    // Shows the highest progress reached so far, or resets the views once it reaches 100.
    private void RunLogic() {
        VideoEnhanceFragment fragment = this.owner;
        int uploadProgress = fragment.uploadProgress;
        int progress;
        // Compression fills 0–50 and upload fills 50–100. Upload 40 gives 40/2+50 = 70; with no
        // upload yet, compression 60 gives 30. Integer division makes upload 1 already read 50.
        if (uploadProgress > 0) {
            progress = uploadProgress / 2 + 50;
        } else {
            progress = fragment.compressionProgress / 2;
        }
        int shownProgress = progress;
        VideoEnhanceBinding maxBinding = (VideoEnhanceBinding) fragment.getBinding();
        // Keeps the bar from moving backward: if it already shows 80 and the new value is 70, 80
        // is shown.
        if (maxBinding != null && maxBinding.pbAdVideProgress != null && maxBinding.pbAdVideProgress.getProgress() > shownProgress) {
            shownProgress = maxBinding.pbAdVideProgress.getProgress();
        }
        // The reset test uses the computed value, not the clamped one, so only upload reaching
        // 100, or compression of 200 or more, resets the views.
        if (progress >= 100) {
            fragment.resetViews();
        } else {
            VideoEnhanceBinding textBinding = (VideoEnhanceBinding) fragment.getBinding();
            // Each binding read is null-checked because the view may be gone when this runs.
            if (textBinding != null) {
                TextView clAdVidProgress = textBinding.clAdVidProgress;
                if (clAdVidProgress != null) {
                    clAdVidProgress.setText(shownProgress + " %");
                }
            }
            VideoEnhanceBinding barBinding = (VideoEnhanceBinding) fragment.getBinding();
            if (barBinding != null) {
                ProgressBar pbAdVideProgress = barBinding.pbAdVideProgress;
                if (pbAdVideProgress != null) {
                    pbAdVideProgress.setProgress(shownProgress);
                }
            }
        }
    }
}
