/*
 * Connects Hilt injection to a view-binding fragment. On attach, it creates a component-aware
 * context wrapper once and then fills four helpers into the PaymentFragment this instance must be.
 * getContext and onGetLayoutInflater hand out wrapped contexts so lookups and inflated views reach
 * the fragment's component. The wrapper and the getContext-fix flag are shared state set by
 * initContextWrapper, which each onAttach runs before injecting.
 */
package app.payment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.talreria.android.data.local.PreferenceHelper;
import com.talreria.android.presentation.ui.payment.PaymentFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.analytics.AnalyticsEventHelper;
import app.analytics.AnalyticsTracker;
import androidx.viewbinding.ViewBinding;

import app.gallery.BaseBindingFragment;
import app.image.ImageShareHelper;
import di.FragmentComponentImpl;
import di.SingletonComponentImpl;

public abstract class HiltFragmentBase<VB extends ViewBinding> extends BaseBindingFragment<VB> {

    public ContextWrapper contextWrapper;

    public boolean disableGetContextFix;
    public boolean inject = false;

    @Override
    public final void injectDependencies() {
        // The flag makes injection run at most once, although both onAttach overloads call it and
        // a fragment can attach more than once.
        if (!this.inject) {
            this.inject = true;
            PaymentEntryPoint entryPoint = (PaymentEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            // The cast assumes the concrete class is PaymentFragment. Any other subclass fails
            // here with ClassCastException.
            PaymentFragment fragment = (PaymentFragment) UnsafeCasts.unsafeCast(this);
            SingletonComponentImpl singletonComponent = ((FragmentComponentImpl) entryPoint).singletonComponent;
            fragment.analyticsTracker = (AnalyticsTracker) singletonComponent.provider0.get();
            fragment.preferenceHelper = (PreferenceHelper) singletonComponent.provider1.get();
            fragment.analyticsEventHelper = (AnalyticsEventHelper) singletonComponent.provider14.get();
            fragment.imageShareHelper = (ImageShareHelper) singletonComponent.provider15.get();
        }
    }

    @Override
    public final Context getContext() {
        // With no host context yet, null is returned, unless the fix is disabled, in which case
        // the wrapper is built or reused anyway.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    public final void initContextWrapper() {
        // Built only once per fragment instance. Later attaches reuse the same wrapper and flag.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Once a wrapper exists, attaching to a different activity fails this check, because the
        // wrapper stays tied to the first activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectDependencies();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectDependencies();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a wrapped context lets views inflated by this fragment resolve
        // the fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
