/*
 * Base for HomeActivity that passes a binding inflater to ViewBindingActivity. On the first inject
 * call it copies singleton-scoped objects into HomeActivity's fields through Hilt's generated
 * activity component.
 */
package app.home;

import com.talreria.android.data.local.PreferenceHelper;
import com.talreria.android.presentation.ui.home.HomeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import kotlin.jvm.functions.Function1;

import di.ActivityCImpl;
import di.SingletonComponentImpl;
import app.analytics.AnalyticsEventHelper;
import app.analytics.AnalyticsTracker;
import app.gallery.ViewBindingActivity;

public abstract class InjectableHomeActivity extends ViewBindingActivity {
    /**
     * Becomes true on the first inject call; later calls return without touching the fields.
     */
    public boolean injected;

    // Fills the injected fields of HomeActivity from the singleton component, only once.
    @Override
    public final void inject() {
        if (!injected) {
            // Set before any provider runs, so a provider that throws is not retried by a later
            // call.
            injected = true;

            ActivityEntryPoint entryPoint = (ActivityEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();

            HomeActivity host = (HomeActivity) UnsafeCasts.unsafeCast(this);
            // The entry point is cast to ActivityCImpl to reach the singleton component and its
            // providers.
            SingletonComponentImpl singletonComponent = ((ActivityCImpl) entryPoint).singletonCImpl;

            host.appPreferenceHelper = (PreferenceHelper) singletonComponent.provider1.get();
            host.analyticsEventHelper = (AnalyticsEventHelper) singletonComponent.provider14.get();
            // appPreferenceHelper and preferenceHelper are both filled from provider1.
            host.preferenceHelper = (PreferenceHelper) singletonComponent.provider1.get();

            host.analyticsUtil = (AnalyticsTracker) singletonComponent.provider0.get();
        }
    }

    /**
     * The inflate function goes to ViewBindingActivity unchanged.
     */
    public InjectableHomeActivity(Function1<? super LayoutInflater, ? extends ViewBinding> inflate) {
        super(inflate);
    }
}
