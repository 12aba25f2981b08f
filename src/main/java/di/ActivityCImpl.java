/*
 * Activity-level dependency component that keeps its two parents, the singleton and
 * activity-retained components, and passes them down to every child builder it creates. Fragment
 * builders receive all three references, view-model builders only the singleton and retained ones,
 * and view builders none. The view-model factory pairs the set of view-model class names with a
 * new builder, and those names must stay in step with the provider map that ViewModelCImpl
 * returns.
 */
package di;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import dagger.internal.LazyClassKeyMap;

import java.util.Map;

import app.beautify.ImageEditorViewModel;
import app.login.LoginViewModel;
import app.route.SharedViewModel;
import builders.FragmentCBuilder;
import builders.ViewCBuilder;

public final class ActivityCImpl extends ActivityC {
    public final SingletonComponentImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    public final ActivityCImpl activityCImpl;

    public ActivityCImpl(
            SingletonComponentImpl singletonComponent,
            ActivityRetainedCImpl activityRetainedCImpl) {
        // Storing itself lets fragmentComponentBuilder hand this same instance on to fragment
        // components by a plain field copy.
        this.activityCImpl = this;
        this.singletonCImpl = singletonComponent;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
        // The builder is filled through its public fields rather than a constructor, and each call
        // returns a new builder.
        FragmentCBuilder builder = new FragmentCBuilder();
        builder.singletonCImpl = singletonCImpl;
        builder.activityRetainedCImpl = activityRetainedCImpl;
        builder.activityCImpl = activityCImpl;
        return builder;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call makes a new factory and a new ViewModelCBuilder, so callers never share
        // builder state.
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

    /**
     * Every value is true, so only the key set carries meaning. Map.of throws
     * IllegalArgumentException on each call if two class names were ever equal.
     */
    @Override
    public Map getViewModelKeys() {
        // The keys must match those in ViewModelCImpl.getHiltViewModelMap.
        return LazyClassKeyMap.of(Map.of(
                ImageEditorViewModel.class.getName(), true,
                LoginViewModel.class.getName(), true,
                SharedViewModel.class.getName(), true
        ));
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
        // The view builder gets no parent references from this component.
        return new ViewCBuilder();
    }
}
