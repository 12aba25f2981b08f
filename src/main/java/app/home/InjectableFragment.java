/*
 * Routes HomeFragment's context and layout inflater through Hilt's fragment context wrapper and
 * fills its injected fields from the singleton component. Both onAttach overloads build the
 * wrapper once and then inject once. getContext hands out that stored wrapper, while
 * onGetLayoutInflater wraps each inflater separately. The wrapper, the fix flag and the injected
 * flag are set on first use and never reset, so a later attach to a different activity fails the
 * state check.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.talreria.android.data.local.PreferenceHelper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import androidx.viewbinding.ViewBinding;
import di.FragmentComponentImpl;
import di.SingletonComponentImpl;
import app.analytics.AnalyticsEventHelper;
import app.analytics.AnalyticsTracker;
import app.gallery.BaseBindingFragment;
import app.image.FileUtil2;
import app.image.ImageShareHelper;

public abstract class InjectableFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> {
    /**
     * Created by the first ensureContextWrapper2 call and kept from then on; getContext returns
     * it.
     */
    public ContextWrapper contextWrapper;
    /**
     * Read together with the wrapper; when true, getContext still returns the stored wrapper while
     * the base context is null.
     */
    public boolean contextWrapperFixDisabled;
    /**
     * Set at the start of injectDependencies so fields are assigned on the first attach only.
     */
    public boolean injected2 = false;

    /**
     * Only the first call does work, so both onAttach overloads and getContext can call it in any
     * order; later calls keep the original wrapper.
     */
    public final void ensureContextWrapper2() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            boolean disabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
            this.contextWrapperFixDisabled = disabled;
        }
    }

    @Override
    public final Context getContext() {
        // With a detached fragment and the fix enabled, null is returned instead of a wrapper that
        // still points at the earlier context.
        if (super.getContext() == null && !this.contextWrapperFixDisabled) {
            return null;
        }

        ensureContextWrapper2();
        return this.contextWrapper;
    }

    // Fills the injected fields of HomeFragment from the singleton component, only once.
    @Override
    public final void injectDependencies() {
        // The flag is set before any provider runs, so if a provider throws, later attaches do not
        // retry the injection.
        if (!this.injected2) {
            this.injected2 = true;
            // The generated component is cast to the entry point and then to FragmentComponentImpl
            // to reach the singleton component's providers.
            FragmentEntryPoint entryPoint = (FragmentEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            HomeFragment host = (HomeFragment) UnsafeCasts.unsafeCast(this);
            SingletonComponentImpl singletonComponent = ((FragmentComponentImpl) entryPoint).singletonComponent;
            host.analyticsEventHelper = (AnalyticsEventHelper) singletonComponent.provider14.get();
            host.appPreferenceHelper = (PreferenceHelper) singletonComponent.provider1.get();

            host.analyticsUtil = (AnalyticsTracker) singletonComponent.provider0.get();
            host.shareUtil = (ImageShareHelper) singletonComponent.provider15.get();
            host.fileUtil = (FileUtil2) singletonComponent.provider16.get();
        }
    }

    @Override
    public final void onAttach(Context appContext) {
        super.onAttach(appContext);
        ensureContextWrapper2();
        injectDependencies();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Every call wraps the inflater from the superclass in a new wrapper, unlike getContext,
        // which reuses one.
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The stored wrapper is never replaced, so attaching to a different activity than the one
        // it was built for fails this check.
        Preconditions.checkState(
                this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContextWrapper2();
        injectDependencies();
    }
}
