/*
 * Gives a view-binding fragment its Hilt wiring. On attach it wraps the host context so lookups
 * reach the fragment's component, then fills the analytics and preference fields once from the
 * singleton component. getContext and onGetLayoutInflater both hand out the wrapped context, so
 * inflated views see it too. The wrapper and the injected flag are set on first attach and kept
 * for the fragment's life, which is why a later attach to a different activity is refused.
 */
package app.presentation.videoenhance;

import app.analytics.AnalyticsEventHelper;
import app.analytics.AnalyticsTracker;

import app.gallery.BaseBindingFragment;
import app.gallery.BaseFragment;

import di.FragmentComponentImpl;
import di.SingletonComponentImpl;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.talreria.android.data.local.PreferenceHelper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseBindingHiltFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> {
    public ContextWrapper contextWrapper;
    public boolean disableContextFix;
    public boolean injected = false;

    @Override
    public final Context getContext() {
        // Before the first attach, disableContextFix is still false, so a detached fragment
        // reports no context. Once the flag has been read as true, the kept wrapper is returned
        // even while detached.
        if (super.getContext() == null && !disableContextFix) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Needs super.getContext() to be non-null, so the onAttach overrides call this only
            // after super.onAttach.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void injectDependencies() {
        if (!injected) {
            injected = true;
            // The injected flag makes this run only once per instance. The cast to
            // VideoEnhanceFragment throws ClassCastException for any other subclass.
            ProgressFragmentEntryPoint entryPoint = (ProgressFragmentEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            BaseFragment fragment = (VideoEnhanceFragment) UnsafeCasts.unsafeCast(this);
            SingletonComponentImpl singletonComponent = ((FragmentComponentImpl) entryPoint).singletonComponent;
            fragment.analyticsEventHelper = (AnalyticsEventHelper) singletonComponent.provider14.get();
            fragment.preferenceHelper = (PreferenceHelper) singletonComponent.provider1.get();
            fragment.analyticsUtil = (AnalyticsTracker) singletonComponent.provider0.get();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectDependencies();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A retained fragment reattached to a new activity would keep a wrapper around the old
        // one, so that case fails here.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectDependencies();
    }
}
