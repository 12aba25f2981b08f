package app.pending;

import android.os.Build;

public abstract class PendingIntentFlags {
    public static final int FLAG_IMMUTABLE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            ? 33554432 : 0;
}
