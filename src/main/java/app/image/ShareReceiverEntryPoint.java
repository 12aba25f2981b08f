/*
 * Marker entry point for ShareBroadcastReceiver, installed in the singleton component. It declares
 * no methods; ShareReceiverBase casts the generated component to this type.
 */
package app.image;

import com.talreria.android.presentation.util.ShareBroadcastReceiver;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = ShareBroadcastReceiver.class
)
@InstallIn({SingletonComponent.class})
@GeneratedEntryPoint
public interface ShareReceiverEntryPoint {
}
