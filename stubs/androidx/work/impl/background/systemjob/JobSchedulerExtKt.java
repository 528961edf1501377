// Stand-in for WorkManager's JobScheduler lookup: the app's job scheduler.
package androidx.work.impl.background.systemjob;

import android.app.job.JobScheduler;
import android.content.Context;

public final class JobSchedulerExtKt {
    public static JobScheduler getWmJobScheduler(Context context) {
        return context.getSystemService(JobScheduler.class);
    }
}
