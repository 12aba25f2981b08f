/*
 * Coroutine body that hides HomeFragment's category list and shows its emptyPanel, the reverse of
 * HideLoadingTask, with no data load afterwards. Each step reads the binding again and is skipped
 * when the binding or the view is null, so running after the view is gone changes nothing.
 */
package app.home;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.ui.ViewUtils;
import app.gallery.BaseBindingFragment;
import app.quotes.databinding.SearchListBinding;

public final class ShowLoadingTask extends SuspendLambda implements Function2<Object, Object, Object> {

    public final HomeFragment host;

    public ShowLoadingTask(HomeFragment host, Continuation continuation) {
        super(2, continuation);
        this.host = host;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each start gets a fresh instance bound to the same fragment; the scope argument is not
        // kept.
        return new ShowLoadingTask(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds an instance for this call and runs its body at once, with Unit as the resume
        // value.
        return ((ShowLoadingTask) create((CoroutineScope) obj,
                (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown here, before any view changes.
        ResultKt.throwOnFailure(obj);
        BaseBindingFragment fragment = this.host;
        SearchListBinding binding = (SearchListBinding) fragment.getBinding();
        if (binding != null) {
            RecyclerView recyclerView = binding.categoryList;
            if (recyclerView != null) {
                ViewUtils.hide(recyclerView);
            }
        }
        // The binding is read again rather than reused, so a null here skips only the panel step.
        SearchListBinding panelBinding = (SearchListBinding) fragment.getBinding();
        if (panelBinding != null) {
            ConstraintLayout emptyPanel = panelBinding.emptyPanel;
            if (emptyPanel != null) {
                ViewUtils.show(emptyPanel);
            }
        }
        // The body never suspends and always ends with Unit.
        return Unit.INSTANCE;
    }
}
