/*
 * Marker component implementing both the plain and the fragment-bound Hilt view component
 * interfaces, with no members or state.
 */
package di;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ViewCImpl implements
        ViewComponent, GeneratedComponent, ViewWithFragmentComponent {
}
