package app.home;

import com.talreria.android.data.local.PreferenceHelper;
import com.talreria.android.presentation.ui.home.HomeActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import functions.BindingInflater;
import di.ActivityComponentImpl;
import di.SingletonComponentImpl;
import app.analytics.AnalyticsEventHelper;
import app.analytics.AnalyticsTracker;
import app.gallery.BaseActivity;

public abstract class InjectableHomeActivity extends BaseActivity {
    public boolean injected;

    // Fills the injected fields of HomeActivity from the singleton component, only once.
    @Override
    public final void injectDependencies() {
        if (!injected) {
            injected = true;

            ActivityEntryPoint entryPoint = (ActivityEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();

            HomeActivity host = (HomeActivity) UnsafeCasts.unsafeCast(this);
            SingletonComponentImpl singletonComponent = ((ActivityComponentImpl) entryPoint).singletonComponent;

            host.appPreferenceHelper = (PreferenceHelper) singletonComponent.preferenceHelperProvider.get();
            host.analyticsEventHelper = (AnalyticsEventHelper) singletonComponent.analyticsEventHelperProvider.get();
            host.preferenceHelper = (PreferenceHelper) singletonComponent.preferenceHelperProvider.get();

            AnalyticsTracker tracker = (AnalyticsTracker) singletonComponent.analyticsTrackerProvider.get();
        }
    }

    public InjectableHomeActivity(BindingInflater inflate) {
        super(inflate);
    }
}
