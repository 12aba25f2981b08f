/*
 * Lists the three places a report can go; SuspendContinuation keeps one while it runs.
 */
package app.session2;

public enum ReportingDestination {
    CRASHLYTICS,
    PERFORMANCE,
    MATT_SAYS_HI
}
