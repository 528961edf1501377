// Stand-in for WorkManager's JobScheduler lookup: the app's job scheduler.
package jobs;

import android.app.job.JobScheduler;
import android.content.Context;

public final class NotificationHelper {
    public static JobScheduler getScheduler(Context context) {
        return context.getSystemService(JobScheduler.class);
    }
}
