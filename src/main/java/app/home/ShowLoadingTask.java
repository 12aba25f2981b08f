package app.home;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import coroutines.Continuation;
import core.Unit;
import intrinsics.CoroutineSingletons;
import results.ResultHelper;
import scopes.CoroutineScope;
import functions.SuspendFunction2;
import continuations.SuspendLambda;
import views.ViewUtils;
import app.gallery.BaseBindingFragment;
import app.quotes.databinding.SearchListBinding;

public final class ShowLoadingTask extends SuspendLambda implements SuspendFunction2 {

    public final HomeFragment host;

    public ShowLoadingTask(HomeFragment host, Continuation continuation) {
        super(2, continuation);
        this.host = host;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowLoadingTask(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowLoadingTask) create((CoroutineScope) obj,
                (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultHelper.throwOnFailure(obj);
        BaseBindingFragment fragment = this.host;
        SearchListBinding binding = (SearchListBinding) fragment.binding;
        if (binding != null) {
            RecyclerView recyclerView = binding.categoryList;
            if (recyclerView != null) {
                ViewUtils.hide(recyclerView);
            }
        }
        SearchListBinding panelBinding = (SearchListBinding) fragment.binding;
        if (panelBinding != null) {
            ConstraintLayout emptyPanel = panelBinding.emptyPanel;
            if (emptyPanel != null) {
                ViewUtils.show(emptyPanel);
            }
        }
        return Unit.INSTANCE;
    }
}
