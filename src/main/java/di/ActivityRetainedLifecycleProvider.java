/*
 * Supplies the activity-retained lifecycle by delegating every get to Hilt's lifecycle module
 * factory. It holds no state of its own.
 */
package di;

import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;

import app.inject.ScopedProvider;

public final class ActivityRetainedLifecycleProvider implements ScopedProvider {

    @Override
    public Object get() {
        return
          ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
              .provideActivityRetainedLifecycle();
    }
}
