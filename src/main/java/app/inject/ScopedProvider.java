/*
 * Marker type for javax.inject providers whose results DoubleCheckProvider can cache.
 */
package app.inject;

import javax.inject.Provider;

public interface ScopedProvider extends Provider {
}
