/*
 * Service-scoped component that implements both the messaging and the notification injector
 * interfaces. It holds only the singleton reference it was built with.
 */
package di;

import fcm.MessagingServiceInjector;
import fcm.NotificationServiceInjector;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ServiceCImpl implements MessagingServiceInjector, NotificationServiceInjector, ServiceComponent,
        GeneratedComponent {
    /**
     * This is the only link from a service component back to application-wide bindings.
     */
    public final SingletonComponentImpl singletonCImpl;

    public ServiceCImpl(SingletonComponentImpl singletonComponent) {
        this.singletonCImpl = singletonComponent;
    }
}
