package builders;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.internal.Preconditions;

import di.ServiceCImpl;
import di.SingletonComponentImpl;

/**
 * Builds the component of one service under the singleton component.
 */
public final class ServiceCBuilder implements ServiceComponentBuilder {
    public final SingletonComponentImpl singletonCImpl;

    public Service service;

    public ServiceCBuilder(SingletonComponentImpl singletonCImpl) {
        this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceComponentBuilder service(Service service) {
        this.service = Preconditions.checkNotNull(service);
        return this;
    }

    @Override
    public ServiceComponent build() {
        Preconditions.checkBuilderRequirement(service, Service.class);
        return new ServiceCImpl(singletonCImpl);
    }
}
