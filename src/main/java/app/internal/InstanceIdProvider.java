/*
 * Supplies an identifier stored in the com.google.mlkit.internal shared preferences. The first
 * call saves a random UUID, and later calls, even after a restart, return it until the preferences
 * are cleared. The static component declares this class with dependencies on MlKitContext and
 * Context and an ApplicationContextModule as factory.
 */
package app.internal;

import android.content.Context;

import app.components.Component;
import app.components.ComponentBuilder;
import app.components.Dependency;

import java.util.UUID;

public final class InstanceIdProvider {
    public static final Component component;
    public final Context context;

    static {
        ComponentBuilder builder = Component.builder(InstanceIdProvider.class);
        builder.add(Dependency.of(MlKitContext.class));
        builder.add(Dependency.of(Context.class));
        builder.factory = new ApplicationContextModule(1);
        component = builder.build();
    }

    public InstanceIdProvider(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two calls on one instance cannot both find no id and store different UUIDs.
     * apply() writes to disk later, but the in-memory preferences already return the new value.
     */
    public final synchronized String getOrCreateInstanceId() {
        String string = this.context.getSharedPreferences("com.google.mlkit.internal", 0).getString("ml_sdk_instance_id", null);
        if (string != null) {
            return string;
        }
        String uuid = UUID.randomUUID().toString();
        this.context.getSharedPreferences("com.google.mlkit.internal", 0).edit().putString("ml_sdk_instance_id", uuid).apply();
        return uuid;
    }
}
