package providers;

import app.inject.DoubleCheckProvider;
import app.inject.ScopedProvider;

import di.SingletonComponentImpl;
import di.SwitchingProvider;

/**
 * Providers of the singleton component's bindings.
 */
public final class SwitchingProviders {
    private SwitchingProviders() {
    }

    /** The binding of [index], created on the first get() and kept for the component's life. */
    public static ScopedProvider cached(SingletonComponentImpl component, int index) {
        return DoubleCheckProvider.of(new SwitchingProvider(component, index, 0));
    }
}
