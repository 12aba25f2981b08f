package builders;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.internal.Preconditions;

import di.ActivityCImpl;
import di.ActivityRetainedCImpl;
import di.FragmentComponentImpl;
import di.SingletonComponentImpl;

/**
 * Builds the component of one fragment under its activity's component.
 */
public final class FragmentCBuilder implements FragmentComponentBuilder {
    public SingletonComponentImpl singletonCImpl;

    public ActivityRetainedCImpl activityRetainedCImpl;

    public ActivityCImpl activityCImpl;

    public Fragment fragment;

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
    }

    @Override
    public FragmentComponent build() {
        Preconditions.checkBuilderRequirement(fragment, Fragment.class);
        return new FragmentComponentImpl(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
}
