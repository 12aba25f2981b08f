/*
 * Empty Hilt entry-point interface installed in the singleton component, with the application
 * class as its originating element. It declares no accessors.
 */
package di;

import com.talreria.android.presentation.TalreRia;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
    @InstallIn(SingletonComponent.class)
@OriginatingElement(
        topLevelClass = TalreRia.class
)
public interface AppEntryPoint {
}
