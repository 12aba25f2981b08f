/*
 * Runnable whose behavior is chosen by type. Type 0 does nothing and type 1 calls incrementAndGet
 * on a static field of another class. Any other type loads the EmojiManager singleton inside a
 * named trace section, when one has been set.
 */
package app.internal;

import android.os.Trace;

import app.emoji.EmojiManager;
import app.trace.TraceSettings;

import com.google.android.gms.internal.measurement.V1_2;

public final class InitTask implements Runnable {
    public final int type;

    public InitTask(int i) {
        this.type = i;
    }

    private final void doNothing() {
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                return;
            case 1:
                V1_2.k.incrementAndGet();
                return;
            default:
                try {
                    int level = TraceSettings.level;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // Skips loading while no EmojiManager instance has been set, so the task does
                    // nothing before emoji setup.
                    if (EmojiManager.instance != null) {
                        EmojiManager.get().load();
                    }
                } catch (Throwable th) {
                    // Ends the trace section on failure too before rethrowing; the normal path
                    // ends it after the try.
                    Trace.endSection();
                    throw th;
                }
                Trace.endSection();
                return;
        }
    }
}
