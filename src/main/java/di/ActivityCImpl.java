package di;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Map;

import immutable.ImmutableArrayMap;
import inject.StringKeyMap;
import app.shared.ContextDelegate;

/**
 * Activity-level component; holds the singleton and retained components so that child builders can
 * reach them.
 */
public final class ActivityCImpl extends ActivityC {
    public final SingletonComponentImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public ActivityCImpl(
            SingletonComponentImpl singletonComponent,
            ActivityRetainedCImpl activityRetainedCImpl) {
        // Self reference, handed to child component builders.
        this.activityCImpl = this;
        this.singletonCImpl = singletonComponent;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // The fragment builder receives the singleton, retained and activity components before it
        // is returned.
        com.google.firebase.messaging.q_2 builder = new com.google.firebase.messaging.q_2();
        builder.a = singletonCImpl;
        builder.b = activityRetainedCImpl;
        builder.c = activityCImpl;
        return builder;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Every call creates a new ViewModelCBuilder alongside the key map.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory
                .newInstance(
                        getViewModelKeys(),
                        new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl)
                );
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
        return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public Map getViewModelKeys() {
        // The keys must match those in ViewModelCImpl.getHiltViewModelMap. 3 is the pair count,
        // and each key is followed by its value.
        return new StringKeyMap(ImmutableArrayMap.create(3, new Object[]{
                "i6.x0", true,
                "j6.y", true,
                "f6.o", true
        }, null));
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        return new ContextDelegate(15, false);
    }
}
