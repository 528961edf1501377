// Stand-in for WorkManager's SystemJobScheduler helpers: list and cancel pending jobs.
package jobs;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class JobSchedulers {
    public static ArrayList<JobInfo> getPendingJobs(Context context, JobScheduler scheduler) {
        // Returns every pending job, where WorkManager keeps only its own SystemJobService jobs.
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        return jobs == null ? null : new ArrayList<>(jobs);
    }

    public static void cancelJob(JobScheduler scheduler, int id) {
        scheduler.cancel(id);
    }
}
