package com.talreria.android.presentation;

import di.AppComponentSupplier;

import app.analytics.AnalyticsTracker;

import app.fcm.NotificationChannelChecker;

import di.SingletonC;
import di.StartupCoroutine;

import events.EventsKt;
import di.InitTask;
import di.SingletonComponentImpl;

import android.app.Application;

import upload.VideoUploadUseCase;

import com.clevertap.android.sdk.ActivityLifecycleCallback;

import dagger.hilt.android.HiltAndroidApp;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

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
    public static boolean isAppInForeground;
    public boolean injected = false;
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new AppComponentSupplier(this));
    public final CoroutineScope applicationScope;
    
    // Hilt-injected fields
    public AnalyticsTracker appConfig;
    public NotificationChannelChecker appPreferences;
    public VideoUploadUseCase workConfiguration;

    /**
     * Creates the TalreRia and initializes the application-level
     * coroutine scope for background tasks.
     */
    public TalreRia() {
        super();
        CoroutineContext appDefaults = SupervisorKt.SupervisorJob(null);
        CoroutineContext ioDispatcher = Dispatchers.getIO();
        CoroutineContext applicationContext = appDefaults.plus(ioDispatcher);
        this.applicationScope = CoroutineScopeKt.CoroutineScope(applicationContext);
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
        
        StartupCoroutine anon = new StartupCoroutine(this, null);
        BuildersKt.launch(this.applicationScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, anon);
        
        AppUtils.runSafely(new InitTask(this, 0));
    }

    public final void injectDependencies() {
        if (!injected) {
            injected = true;
            SingletonC component = (SingletonC) this.componentManager().generatedComponent();
            TalreRia app = UnsafeCasts.<TalreRia>unsafeCast(this);
            SingletonComponentImpl injectedFields = (SingletonComponentImpl) component;
            app.appPreferences = (NotificationChannelChecker) injectedFields.provider4.get();
            app.appConfig = (AnalyticsTracker) injectedFields.provider0.get();
            EventsKt.setTracker(app.appConfig);
            app.workConfiguration = (VideoUploadUseCase) injectedFields.provider5.get();
        }
        super.onCreate();
    }
}
