/*
 * Exposes one shared InstanceHolder, built eagerly during class initialization.
 */
package app.instances;

public final class InstanceHolder {
    public static final InstanceHolder instance = new InstanceHolder();
}
