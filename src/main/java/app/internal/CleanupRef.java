/*
 * Phantom reference to a CleanupRegistry, enqueued on the given queue after the registry is
 * collected; the set and Runnable stay strongly held by this reference.
 */
package app.internal;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanupRef extends PhantomReference {
    public final Set cleanupSet;
    public final Runnable cleanupAction;

    public CleanupRef(CleanupRegistry cleanupRegistry, ReferenceQueue referenceQueue, Set set, InitTask initTask) {
        super(cleanupRegistry, referenceQueue);
        this.cleanupSet = set;
        this.cleanupAction = initTask;
    }
}
