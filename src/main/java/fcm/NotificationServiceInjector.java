package fcm;

import com.talreria.android.notifications.NotificationForeGroundService;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Hilt entry point of {@link NotificationForeGroundService}: the service component it is cast to
 * before injection.
 */
@OriginatingElement(topLevelClass = NotificationForeGroundService.class)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface NotificationServiceInjector {
}
