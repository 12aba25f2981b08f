package app.compat.job;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.t_2;
import androidx.work.v_2;

public final class SystemJobInfoConverter {
    public static final String TAG = t_2.f("SystemJobInfoConverter");
    public final ComponentName componentName;
    public final v_2 clock;

    public SystemJobInfoConverter(Context context, v_2 clock) {
        this.clock = clock;
        this.componentName = new ComponentName(context.getApplicationContext(), SystemJobService.class);
    }
}
