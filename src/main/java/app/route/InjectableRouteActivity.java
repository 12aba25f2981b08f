package app.route;

import com.talreria.android.data.local.PreferenceHelper;
import com.talreria.android.presentation.core.base.BaseActivity;
import com.talreria.android.presentation.ui.RouteActivity;

import app.analytics.AnalyticsEventHelper;
import app.analytics.AnalyticsTracker;
import app.di.ActivityComponentImpl;
import di.SingletonComponentImpl;
import app.image.DeviceInfo;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableRouteActivity extends BaseActivity {
    public boolean injected;

    // Fills RouteActivity's fields from the singleton component, only on the first call.
    @Override
    public final void inject() {
        if (!injected) {
            injected = true;
            RouteActivityEntryPoint entryPoint = (RouteActivityEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            RouteActivity activity = (RouteActivity) UnsafeCasts.unsafeCast(this);
            SingletonComponentImpl singletonComponent = ((ActivityComponentImpl) entryPoint).singletonComponent;
            activity.preferenceHelper = (PreferenceHelper) singletonComponent.preferenceHelperProvider.get();
            activity.analyticsTracker = (AnalyticsTracker) singletonComponent.analyticsTrackerProvider.get();
            activity.sessionPreferences = (PreferenceHelper) singletonComponent.preferenceHelperProvider.get();
            activity.analyticsEventHelper = (AnalyticsEventHelper) singletonComponent.analyticsEventHelperProvider.get();
            activity.analyticsClient = (m1.d_2) singletonComponent.analyticsClientProvider.get();
            activity.deviceInfo = (DeviceInfo) singletonComponent.deviceInfoProvider.get();
        }
    }
}
