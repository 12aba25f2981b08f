package builders;

import android.view.View;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.internal.Preconditions;

import di.ViewCImpl;

/**
 * Builds the (stateless) component of one view of an activity.
 */
public final class ViewCBuilder implements ViewComponentBuilder {
    public View view;

    @Override
    public ViewComponentBuilder view(View view) {
        this.view = Preconditions.checkNotNull(view);
        return this;
    }

    @Override
    public ViewComponent build() {
        Preconditions.checkBuilderRequirement(view, View.class);
        return new ViewCImpl();
    }
}
