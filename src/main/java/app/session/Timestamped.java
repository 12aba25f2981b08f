/*
 * Pairs a GlTask with a long timestamp in two final fields.
 */
package app.session;

import tasks.GlTask;

public final class Timestamped {

    public final long timestamp;

    public final GlTask task;

    public Timestamped(long timestamp, GlTask task) {
        this.timestamp = timestamp;
        this.task = task;
    }
}
