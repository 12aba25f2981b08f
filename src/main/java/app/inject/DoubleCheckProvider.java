/*
 * Wraps a ScopedProvider so the first value its get() produces is cached and handed to every later
 * caller. A volatile read serves the common path without locking. Only callers that still see the
 * sentinel take the wrapper's monitor, and the delegate is dropped once a value is stored.
 */
package app.inject;

public final class DoubleCheckProvider implements ScopedProvider {
    /**
     * Sentinel meaning no value is stored yet; a provider may return null, so null cannot mark the
     * empty state.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object instance;
    public volatile ScopedProvider provider;

    /**
     * Returns the argument unchanged when it is already a DoubleCheckProvider, so wrapping twice
     * adds no second cache layer.
     */
    public static ScopedProvider of(ScopedProvider scopedProvider) {
        if (scopedProvider instanceof DoubleCheckProvider) {
            return scopedProvider;
        }
        DoubleCheckProvider doubleCheckProvider = new DoubleCheckProvider();
        doubleCheckProvider.instance = UNINITIALIZED;
        doubleCheckProvider.provider = scopedProvider;
        return doubleCheckProvider;
    }

    @Override
    public final Object get() {
        Object obj = this.instance;
        if (obj == UNINITIALIZED) {
            synchronized (this) {
                obj = this.instance;
                if (obj == UNINITIALIZED) {
                    // If this call throws, instance stays the sentinel and provider is kept, so
                    // the next get() tries again.
                    obj = this.provider.get();
                    Object obj2 = this.instance;
                    // The monitor is reentrant, so the delegate's get() may re-enter this method
                    // on the same thread and store a value; the outer result must then be that
                    // same object, otherwise the provider is caught in a cycle.
                    if (!(obj2 == UNINITIALIZED || obj2 == obj)) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj2 + " & " + obj + ". This is likely due to a circular dependency.");
                    }
                    this.instance = obj;
                    // The delegate is no longer needed once instance holds a value, so releasing
                    // it lets it be collected.
                    this.provider = null;
                }
            }
        }
        return obj;
    }
}
