/*
 * Stream wrapper that gives back one reference on owner when closed. The count owner.g drops once
 * under owner.j's lock; at zero with owner.e set, owner.j.e0(owner) is called.
 */
package io.refcount;

import D7.n_2;

import java.io.IOException;

public final class RefCountedStream extends n_2 {
    public boolean mClosed;
    public final q7.d_2 owner;

    public RefCountedStream(q7.d_2 counter2, D7.d_2 source) {
        super(source);
        this.owner = counter2;
    }

    @Override
    public final void close() throws IOException {
        super.close();
        // mClosed stops repeat closes from changing the count, though super.close() still runs
        // each time.
        if (!this.mClosed) {
            this.mClosed = true;
            synchronized (this.owner.j) {
                q7.d_2 entry = this.owner;
                entry.g = entry.g - 1;
                if (this.owner.g == 0 && this.owner.e) {
                    this.owner.j.e0(this.owner);
                }
            }
        }
    }
}
