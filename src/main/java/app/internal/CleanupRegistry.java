/*
 * Pairs a reference queue with a synchronized set; single set operations lock, but iterating the
 * set needs manual synchronization on it.
 */
package app.internal;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class CleanupRegistry {
    public final ReferenceQueue referenceQueue = new ReferenceQueue();
    public final Set cleanupSet = Collections.synchronizedSet(new HashSet());
}
