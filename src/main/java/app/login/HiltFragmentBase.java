/*
 * Base for fragments that Hilt wraps with a component-aware context and injects on attach. Both
 * onAttach overloads build the wrapper once and then call injectDependencies. That method runs at
 * most once and fills three fields of the PhoneLoginFragment from singleton providers. getContext
 * and the layout inflater hand out wrapped contexts.
 */
package app.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import app.analytics.AnalyticsEventHelper;
import app.analytics.AnalyticsTracker;
import di.FragmentComponentImpl;
import app.gallery.BaseBindingFragment;

import com.talreria.android.data.local.PreferenceHelper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltFragmentBase <VB extends ViewBinding> extends BaseBindingFragment<VB> {
    /**
     * Null until the first initContextWrapper call, then reused by every later getContext.
     */
    public ContextWrapper contextWrapper;
    /**
     * Set before injecting, so repeated attach calls do not inject again.
     */
    public boolean componentInjected = false;
    public boolean contextFixDisabled;

    @Override
    public final Context getContext() {

        // With no base context and the fix flag false, callers get null rather than a wrapper.
        // Otherwise the wrapper is returned, built on demand. The flag stays false until
        // initContextWrapper first runs.
        if(super.getContext() == null && !contextFixDisabled){
            return null;
        }
        initContextWrapper();

        return contextWrapper;

    }

    public final void initContextWrapper() {
        if(contextWrapper == null){
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    @Override
    public final void onAttach(Context context) {
       super.onAttach(context);
       initContextWrapper();
       injectDependencies();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a new wrapper around the base inflater, not the fragment's cached
        // contextWrapper.
        return baseLayoutInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(baseLayoutInflater,this)
        );
    }

    @Override
    public final void injectDependencies(){

        if(!componentInjected){
            componentInjected = true;
            FragmentEntryPoint entryPoint =
                    ((FragmentEntryPoint) ((GeneratedComponentManagerHolder)
                            UnsafeCasts.<Object>unsafeCast(this)).generatedComponent());


            // The unchecked cast is checked on assignment, so any subclass other than
            // PhoneLoginFragment throws ClassCastException here.
            PhoneLoginFragment phoneLoginFragment = UnsafeCasts.unsafeCast(this);

            FragmentComponentImpl applicationComponent = (FragmentComponentImpl) entryPoint;

            phoneLoginFragment.analyticsEventHelper = (AnalyticsEventHelper) applicationComponent.singletonComponent.provider14.get();
            phoneLoginFragment.preferenceHelper = (PreferenceHelper) applicationComponent.singletonComponent.provider1.get();
            phoneLoginFragment.analyticsUtil = (AnalyticsTracker) applicationComponent.singletonComponent.provider0.get();
        }

    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Attaching again to a different activity fails this check with the given message. The
        // first attach, which has no wrapper yet, always passes.
        Preconditions.checkState(wrapper == null
                || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        injectDependencies();
    }
}
