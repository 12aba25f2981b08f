/*
 * Base fragment that wraps its context for Hilt and fills BeautifyFragment's dependencies from the
 * singleton component when it attaches. Both onAttach overloads build the context wrapper first
 * and then inject, and the injected3 flag makes the injection body run once per instance.
 * getContext and onGetLayoutInflater hand out wrapped contexts so lookups through them go to the
 * fragment's component.
 */
package app.beautify;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import app.analytics.AnalyticsEventHelper;
import app.analytics.AnalyticsTracker;
import di.FragmentComponentImpl;
import di.SingletonComponentImpl;
import app.gallery.BaseBindingFragment;
import app.image.DeviceInfo;

import com.talreria.android.data.local.PreferenceHelper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableFragment<VB extends ViewBinding> extends BaseBindingFragment<VB> {
    /**
     * Read from the context when the wrapper is first built; while false, getContext returns null
     * whenever the base context is null.
     */
    public boolean contextFixDisabled2;
    /**
     * Built lazily on first need and then reused for every later getContext call.
     */
    public ContextWrapper componentContextWrapper;
    public boolean injected3 = false;

    public final void ensureContextWrapper3() {
        if (this.componentContextWrapper == null) {
            this.componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Before attach or after detach the base context is null, and unless the fix is disabled
        // null is returned instead of the kept wrapper.
        if (super.getContext() == null && !this.contextFixDisabled2) {
            return null;
        }
        ensureContextWrapper3();
        return this.componentContextWrapper;
    }

    @Override
    public final void injectDependencies() {
        if (!this.injected3) {
            this.injected3 = true;
            // The component is cast to FragmentEntryPoint and then to FragmentComponentImpl to
            // reach singletonComponent; the cast to BeautifyFragment means only that subclass can
            // be injected here, and any other fails with ClassCastException.
            FragmentEntryPoint entryPoint = (FragmentEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            BeautifyFragment beautifyFragment = (BeautifyFragment) UnsafeCasts.unsafeCast(this);
            SingletonComponentImpl singletonComponentImpl = ((FragmentComponentImpl) entryPoint).singletonComponent;
            beautifyFragment.analyticsEventHelper = (AnalyticsEventHelper) singletonComponentImpl.provider14.get();
            beautifyFragment.preferenceHelper = (PreferenceHelper) singletonComponentImpl.provider1.get();
            beautifyFragment.analyticsUtil = (AnalyticsTracker) singletonComponentImpl.provider0.get();
            beautifyFragment.deviceUtil = (DeviceInfo) singletonComponentImpl.provider10.get();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper3();
        injectDependencies();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a wrapper gives views inflated in this fragment the
        // component-aware context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContextWrapper;
        // An existing wrapper must belong to this same activity; reattaching to a different
        // activity throws IllegalStateException with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper3();
        injectDependencies();
    }
}
