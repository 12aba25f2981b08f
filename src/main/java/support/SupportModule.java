package support;

/**
 * A module the singleton component holds (di.SingletonComponentImpl); the bindings are built by
 * di.SwitchingProvider.
 */
public final class SupportModule {
}
