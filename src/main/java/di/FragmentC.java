package di;

import app.gallery.BaseFragmentGeneratedInjector;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The fragment component as the Hilt runtime sees it: the view-model factory, the builder of views
 * inside fragments, and the entry points of the app's fragments.
 */
public abstract class FragmentC implements FragmentComponent, GeneratedComponent,
        DefaultViewModelFactories.FragmentEntryPoint,
        ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
        BaseFragmentGeneratedInjector,
        app.home.FragmentEntryPoint, app.login.FragmentEntryPoint, app.beautify.FragmentEntryPoint,
        app.payment.PaymentEntryPoint, app.presentation.videoenhance.ProgressFragmentEntryPoint {
}
