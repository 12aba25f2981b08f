/*
 * Empty Hilt entry point installed in the activity component for RouteActivity;
 * InjectableRouteActivity casts the generated component to it before reaching the singleton
 * component.
 */
package app.route;

import com.talreria.android.presentation.ui.RouteActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn({ActivityComponent.class})
@GeneratedEntryPoint
@OriginatingElement(
   topLevelClass = RouteActivity.class
)
public interface RouteActivityEntryPoint {
}
