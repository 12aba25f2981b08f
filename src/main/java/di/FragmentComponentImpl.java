/*
 * Fragment-level component that keeps the singleton and activity references it is built with. For
 * its view-model factory it defers to the activity component, so fragments see the same view-model
 * keys and builder parents as their activity.
 */
package di;

import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import builders.ViewWithFragmentCBuilder;

public final class FragmentComponentImpl extends FragmentC {
    public final SingletonComponentImpl singletonComponent;

    public final ActivityCImpl activityCImpl;

    public FragmentComponentImpl(SingletonComponentImpl singletonComponent,
            ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
        this.singletonComponent = singletonComponent;
        this.activityCImpl = activityCImpl;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call goes through the activity, which builds a fresh factory, so nothing is cached
        // at fragment level.
        return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        // Views bound to a fragment get a builder carrying no parent references.
        return new ViewWithFragmentCBuilder();
    }
}
