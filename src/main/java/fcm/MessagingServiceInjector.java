package fcm;

import com.talreria.android.notifications.AppFirebaseMessagingService;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point of {@link AppFirebaseMessagingService}: the service component it is cast to
 * before injection.
 */
@OriginatingElement(topLevelClass = AppFirebaseMessagingService.class)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface MessagingServiceInjector {
}
