/*
 * Empty marker interface installed in the fragment component; InjectableFragment casts the
 * fragment's component to it before reading singleton providers.
 */
package app.beautify;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@OriginatingElement(topLevelClass = BeautifyFragment.class)
@InstallIn({FragmentComponent.class})
public interface FragmentEntryPoint {
}
