package app.compat.job;

import android.app.job.JobParameters;
import android.net.Network;

public abstract class JobNetworkHelper {

    public static Network getNetwork(JobParameters jobParameters) {
        return jobParameters.getNetwork();
    }
}
