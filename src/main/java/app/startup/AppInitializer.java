/*
 * Runs startup components. Initializer classes are named in a metadata bundle, built through
 * no-argument constructors, and created depth-first so each one's dependencies are created before
 * it. Results are cached by class in components, and an in-progress set passed down the calls
 * detects dependency cycles. One instance per process comes from getInstance through
 * double-checked locking on a volatile field.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AppInitializer {
    public static volatile AppInitializer sInstance;
    public static final Object sLock = new Object();
    public final Context context;
    public final HashMap components;
    public final HashSet pending;

    public AppInitializer(Context context) {
        this.context = context.getApplicationContext();
        this.pending = new HashSet();
        this.components = new HashMap();
    }

    /**
     * Only the first caller's context creates the instance; contexts passed later are ignored. The
     * volatile field lets threads that skip the lock see a fully built object.
     */
    public static AppInitializer getInstance(Context context) {
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null) {
                    sInstance = new AppInitializer(context);
                }
            }
        }
        return sInstance;
    }

    /** Collects the initializers named in the metadata bundle and initializes each of them. */
    public final void discoverComponents(Bundle bundle) {
        // A bundle key is used only when its string value equals this resource string and the
        // class it names implements Initializer.
        String string = this.context.getString(2131755042);
        if (bundle != null) {
            try {
                HashSet hashSet = new HashSet();
                for (String key : bundle.keySet()) {
                    if (string.equals(bundle.getString(key, null))) {
                        Class cls = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(cls)) {
                            this.pending.add(cls);
                        }
                    }
                }
                // pending keeps classes from earlier calls, so each call revisits them; classes
                // already created come back from components without running again.
                for (Class component : (HashSet<Class>) this.pending) {
                    initializeComponent(component, hashSet);
                }
            } catch (ClassNotFoundException e) {
                // A key naming a class that cannot be loaded stops discovery with a
                // StartupException.
                throw new StartupException(e);
            }
        }
    }

    public final Object initializeComponent(Class cls, HashSet hashSet) {
        Object obj;
        boolean tracing = androidx.tracing.Trace.isEnabled();
        try {
            StringBuilder stringBuilder;
            if (tracing) {
                Trace.beginSection(cls.getSimpleName());
            }
            // The set holds classes whose creation is under way on the current call chain.
            // Example: if A depends on B and B on A, creating A adds A, then B adds B and asks for
            // A. A is found in the set and the call throws, and each enclosing catch wraps that
            // error in another StartupException.
            if (hashSet.contains(cls)) {
                stringBuilder = new StringBuilder("Cannot initialize ");
                stringBuilder.append(cls.getName());
                stringBuilder.append(". Cycle detected.");
                throw new IllegalStateException(stringBuilder.toString());
            } else if (!this.components.containsKey(cls)) {
                hashSet.add(cls);
                try {
                    // Needs a no-argument constructor accessible here; any failure in
                    // construction, dependencies or create is rethrown wrapped in
                    // StartupException.
                    Initializer initializer = (Initializer) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    List<Class> dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class cls2 : dependencies) {
                            if (!this.components.containsKey(cls2)) {
                                initializeComponent(cls2, hashSet);
                            }
                        }
                    }
                    obj = initializer.create(this.context);
                    hashSet.remove(cls);
                    // Taken off the in-progress set after create succeeds, then cached so later
                    // requests skip construction.
                    this.components.put(cls, obj);
                } catch (Throwable th) {
                    throw new StartupException(th);
                }
            } else {
                obj = this.components.get(cls);
            }
        } finally {
            Trace.endSection();
        }
        return obj;
    }
}
