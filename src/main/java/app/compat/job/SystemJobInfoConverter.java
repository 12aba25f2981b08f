package app.compat.job;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.Clock;
import androidx.work.Logger;

public final class SystemJobInfoConverter {
    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");
    public final ComponentName componentName;
    public final Clock clock;

    public SystemJobInfoConverter(Context context, Clock clock) {
        this.clock = clock;
        this.componentName = new ComponentName(context.getApplicationContext(), SystemJobService.class);
    }
}
