/*
 * An empty Hilt entry point installed in the fragment component. HiltFragmentBase casts the
 * generated component to it before reading providers.
 */
package app.login;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = PhoneLoginFragment.class)
@GeneratedEntryPoint
public interface FragmentEntryPoint {
}
