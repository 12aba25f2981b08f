package di;

import android.app.Application;

import app.network.NetworkModule;

import config.AppModule;

import core.CoreModule;

import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

import session.SessionModule;

import support.SupportModule;

/**
 * Builds the app's singleton component for Hilt's application component manager, the first time
 * the application asks for it.
 */
public final class AppComponentSupplier implements ComponentSupplier {
    public final Application application;

    public AppComponentSupplier(Application application) {
        this.application = application;
    }

    @Override
    public Object get() {
        return new SingletonComponentImpl(new AppModule(), new ApplicationContextModule(application),
                new NetworkModule(), new SupportModule(), new SessionModule(), new CoreModule());
    }
}
