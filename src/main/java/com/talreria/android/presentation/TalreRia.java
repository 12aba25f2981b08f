package com.talreria.android.presentation;

import core.Logger;

import app.analytics.AnalyticsTracker;

import app.fcm.NotificationChannelChecker;

import di.ApplicationComponent;
import di.InitCoroutine;
import di.InitTask;
import di.SingletonComponentImpl;

import android.app.Application;
import android.support.v4.media.session.a_2;

import androidx.work.P_2;

import com.clevertap.android.sdk.ActivityLifecycleCallback;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import e7.E_2;
import e7.M_2;

import j7.f_2;

import kotlin.coroutines.CoroutineContext;

import app.image.AppUtils;

/**
 * TalreRia - Application-level entry point.
 * <p>
 * Implements GeneratedComponentManagerHolder to provide the Hilt-generated
 * application component that handles all dependency injection.
 * <p>
 * Holds app-scoped singletons:
 * - appPreferences (NotificationChannelChecker)
 * - appConfig (AnalyticsTracker)
 * - workConfiguration
 * <p>
 * Injected fields are populated in injectDependencies() during onCreate().
 */
@HiltAndroidApp
public final class TalreRia extends Application implements GeneratedComponentManagerHolder {

    /**
     * Global flag shared across the app.
     */
    public static boolean appInitialized;
    public boolean injected = false;
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new Logger(18, this));
    public final f_2 applicationScope;
    
    // Hilt-injected fields
    public AnalyticsTracker appConfig;
    public NotificationChannelChecker appPreferences;
    public P_2 workConfiguration;

    /**
     * Creates the TalreRia and initializes the application-level
     * coroutine scope for background tasks.
     */
    public TalreRia() {
        super();
        CoroutineContext appDefaults = E_2.c();
        CoroutineContext ioDispatcher = M_2.c;
        CoroutineContext applicationContext = a_2.k(appDefaults, ioDispatcher);
        this.applicationScope = E_2.a(applicationContext);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final GeneratedComponentManager componentManager() {
        return this.componentManager;
    }

    /**
     * Application onCreate callback.
     * <p>
     * Initialization order:
     * 1. Register CleverTap activity lifecycle callbacks
     * 2. Inject Hilt dependencies
     * 3. Launch application-scoped initialization coroutine (background)
     * 4. Run safe initialization block
     */
    @Override
    public final void onCreate() {
        ActivityLifecycleCallback.register(this);

        this.injectDependencies();
        
        InitCoroutine anon = new InitCoroutine(this, null);
        E_2.p(this.applicationScope, null, anon, 3);
        
        AppUtils.runSafely(new InitTask(this, 0));
    }

    public final void injectDependencies() {
        if (!injected) {
            injected = true;
            ApplicationComponent component = (ApplicationComponent) this.componentManager().generatedComponent();
            TalreRia app = UnsafeCasts.<TalreRia>unsafeCast(this);
            SingletonComponentImpl injectedFields = (SingletonComponentImpl) component;
            app.appPreferences = (NotificationChannelChecker) injectedFields.notificationChannelChecker.get();
            app.appConfig = (AnalyticsTracker) injectedFields.analyticsTracker.get();
            app.workConfiguration = (P_2) injectedFields.workConfiguration.get();
        }
        super.onCreate();
    }
}
