/*
 * Base activity whose inject fills RouteActivity's dependency fields from Hilt's singleton
 * component, reached through the activity's generated component. The injected flag turns repeated
 * calls into no-ops, so dependencies are fetched at most once per activity instance.
 */
package app.route;

import com.talreria.android.data.local.PreferenceHelper;
import com.talreria.android.presentation.core.base.BaseActivity;
import com.talreria.android.presentation.ui.RouteActivity;

import app.analytics.AnalyticsEventHelper;
import app.analytics.AnalyticsTracker;
import di.ActivityCImpl;
import di.SingletonComponentImpl;
import app.image.DeviceInfo;

import com.amplitude.android.Amplitude;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableRouteActivity extends BaseActivity {
    public boolean injected;

    // Fills RouteActivity's fields from the singleton component, only on the first call.
    @Override
    public final void inject() {
        if (!injected) {
            // Set before any provider is read, so if a provider throws partway through, a later
            // call does not retry the injection.
            injected = true;
            // Requires this activity to be a GeneratedComponentManagerHolder whose component is an
            // ActivityCImpl; otherwise a cast fails with ClassCastException.
            RouteActivityEntryPoint entryPoint = (RouteActivityEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            RouteActivity activity = (RouteActivity) UnsafeCasts.unsafeCast(this);
            SingletonComponentImpl singletonComponent = ((ActivityCImpl) entryPoint).singletonCImpl;
            // provider1 feeds both preferenceHelper and sessionPreferences; whether they receive
            // one shared instance depends on that provider's scoping.
            activity.preferenceHelper = (PreferenceHelper) singletonComponent.provider1.get();
            activity.analyticsUtil = (AnalyticsTracker) singletonComponent.provider0.get();
            activity.sessionPreferences = (PreferenceHelper) singletonComponent.provider1.get();
            activity.analyticsEventHelper = (AnalyticsEventHelper) singletonComponent.provider14.get();
            activity.amplitude = (Amplitude) singletonComponent.provider2.get();
            activity.deviceUtil = (DeviceInfo) singletonComponent.provider10.get();
        }
    }
}
