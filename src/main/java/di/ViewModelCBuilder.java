/*
 * Collects the two per-view-model inputs, the saved-state handle and the lifecycle, before build
 * creates a ViewModelCImpl under the given singleton and retained parents. Both setters must be
 * called before build. Setters return the builder so calls can be chained.
 */
package di;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

import java.util.Objects;

import dagger.internal.Preconditions;

public final class ViewModelCBuilder implements ViewModelComponentBuilder {
    public final SingletonComponentImpl singletonCImpl;

    public final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Mutable and public, starting as null. Each setter overwrites any earlier value.
     */
    public SavedStateHandle savedStateHandle;
    public ViewModelLifecycle viewModelLifecycle;

    public ViewModelCBuilder(SingletonComponentImpl singletonCImpl,
            ActivityRetainedCImpl activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelComponent build() {
        // Throws if either input was never set, so a builder on which only one setter was called
        // cannot produce a component.
        Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        // Only the two parent references are passed to the new component.
        return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl
            );
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        // Objects.requireNonNull throws NullPointerException on null, so these fields can hold
        // only null from never being set, not from a null argument.
        savedStateHandle = Objects.requireNonNull(handle);
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        viewModelLifecycle = Objects.requireNonNull(lifecycle);
        return this;
    }
}
