/*
 * Marker entry point in Hilt's activity component for HomeActivity; InjectableHomeActivity casts
 * the generated component to it before reading providers.
 */
package app.home;

import com.talreria.android.presentation.ui.home.HomeActivity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = HomeActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface ActivityEntryPoint {
}
