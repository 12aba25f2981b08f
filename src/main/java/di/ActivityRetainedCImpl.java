/*
 * Activity-retained component that sits between the singleton component and each activity
 * component. It hands the singleton reference and itself to every activity builder it creates. It
 * also owns the provider for the retained lifecycle object.
 */
package di;

import builders.ActivityCBuilder;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

import app.inject.DoubleCheckProvider;
import app.inject.ScopedProvider;

public final class ActivityRetainedCImpl extends ActivityRetainedC {
    public final SingletonComponentImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;
    public final ScopedProvider activityRetainedLifecycleProvider;

    public ActivityRetainedCImpl(SingletonComponentImpl singletonComponent) {
        this.activityRetainedCImpl = this;
        this.singletonCImpl = singletonComponent;
        // The lifecycle provider is created here once and kept for the life of this retained
        // component. getActivityRetainedLifecycle reads through it.
        this.activityRetainedLifecycleProvider = DoubleCheckProvider.of(new ActivityRetainedLifecycleProvider());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The provider's get returns Object, so the result is cast to the lifecycle type.
        return (ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
    }
}
