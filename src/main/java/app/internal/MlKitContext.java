/*
 * Process-wide singleton that owns the component runtime, guarded by a static lock. initialize
 * must run once before any getInstance call. A second initialize or an early getInstance fails its
 * state check. initialize discovers components for MlKitComponentDiscoveryService and registers
 * the context and the MlKitContext itself as instances. It then builds and initializes the
 * runtime, all inside the lock. getComponent resolves types through that runtime.
 */
package app.internal;

import app.checks.Checks;
import app.common.DiscoveryLogger;
import app.components.Component;
import app.components.ComponentDefaults;
import app.components.ComponentRuntime;
import app.runtime.SmsReceiverCallback;
import app.sms.SmsRetrieverClientKey;
import app.ui.listeners.ComponentMonitor;

import android.content.Context;

import com.google.mlkit.common.internal.MlKitComponentDiscoveryService;

import java.util.ArrayList;

public final class MlKitContext {
    public static final Object lock = new Object();
    public static MlKitContext sInstance;
    public ComponentRuntime componentRegistry;

    public static MlKitContext getInstance() {
        synchronized (lock) {
            boolean initialized = sInstance != null;
            Checks.checkState("MlKitContext has not been initialized", initialized);
            MlKitContext mlKitContext = sInstance;
            Checks.checkNotNull(mlKitContext);
            return mlKitContext;
        }
    }

    public static MlKitContext initialize(Context context, SmsRetrieverClientKey smsRetrieverClientKey) {
        MlKitContext mlKitContext;
        synchronized (lock) {
            boolean notInitialized = sInstance == null;
            Checks.checkState("MlKitContext is already initialized", notInitialized);
            mlKitContext = new MlKitContext();
            // sInstance is set before the runtime exists, but getInstance callers wait on the same
            // lock until initialize returns.
            sInstance = mlKitContext;
            Context applicationContext = context.getApplicationContext();
            Context context2 = applicationContext;
            // Prefers the application context and falls back to the argument only when
            // getApplicationContext returns null.
            if (applicationContext == null) {
                context2 = context;
            }
            ArrayList discovered = new DiscoveryLogger(context2, new SmsReceiverCallback(9, MlKitComponentDiscoveryService.class), false).discover();
            ArrayList arrayList = new ArrayList();
            ArrayList arrayList2 = new ArrayList();
            ComponentMonitor executor = ComponentDefaults.MONITOR;
            arrayList.addAll(discovered);
            arrayList2.add(Component.instance(context2, Context.class));
            arrayList2.add(Component.instance(mlKitContext, MlKitContext.class));
            mlKitContext.componentRegistry = new ComponentRuntime(smsRetrieverClientKey, arrayList, arrayList2, executor);
            mlKitContext.componentRegistry.initialize(true);
            // Still the new object, because the lock has been held since it was stored.
            mlKitContext = sInstance;
        }
        return mlKitContext;
    }

    public final Object getComponent(Class cls) {
        // Fails when this object is no longer the current sInstance.
        Checks.checkState("MlKitContext has been deleted", sInstance == this);
        Checks.checkNotNull(this.componentRegistry);
        return this.componentRegistry.get(cls);
    }

    public final Context getApplicationContext() {
        // Returns the Context registered in initialize: the application context when one was
        // available, else the context passed in.
        return (Context) getComponent(Context.class);
    }
}
