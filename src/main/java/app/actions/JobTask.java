/*
 * Runs one of three deferred actions chosen by an integer kind, each returning Unit. Kind 0 sends
 * the push token from a MainActivity once its page has loaded. Kind 1 rejects a WorkContinuation
 * whose own ids appear among its prerequisites, then validates and processes it in one database
 * transaction and schedules work when needed. Any other kind cancels pending system jobs, runs the
 * work-spec DAO's shared statement in a transaction, and reschedules. The payload's runtime type
 * must match the kind, or the cast in that branch throws ClassCastException.
 */
package app.actions;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Build;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.systemjob.JobSchedulerExtKt;

import com.gathuk.app.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import jobs.JobSchedulers;
import work.Schedulers;
import work.WorkContinuation;
import work.WorkManagerBridge;
import model.WorkSpecQueries;
import workspec.WorkSpecUpdater;
import workutil.WorkerUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class JobTask implements Function0 {
  /**
   * Selects the branch in invoke: 0, 1, or anything else for the cancel-and-reschedule branch.
   */
  public final int kind;
  /**
   * A MainActivity for kind 0, a WorkContinuation for kind 1, otherwise a WorkManagerBridge.
   */
  public final Object payload;

  public JobTask(int kind, Object obj) {
    this.kind = kind;
    this.payload = obj;
  }

  @Override
  public final Object invoke() {
    Object obj = this.payload;
    Unit done = Unit.INSTANCE;
    switch (this.kind) {
      case 0:
        MainActivity mainActivity = (MainActivity) obj;
        if (mainActivity.pageLoaded) {
          mainActivity.sendPushToken();
        }
        return done;
      case 1:
        WorkContinuation workContinuation = (WorkContinuation) obj;
        WorkManagerBridge workManagerBridge = workContinuation.manager;
        HashSet hashSet = new HashSet();
        hashSet.addAll(workContinuation.ids);
        boolean hasCycles = false;
        // Any id of this continuation found among its prerequisites means it depends on itself;
        // for example, ids {a} with prerequisites {a, b} sets hasCycles and the exception below is
        // thrown.
        HashSet collectPrerequisites = WorkContinuation.collectPrerequisites(workContinuation);
        Iterator it = hashSet.iterator();
        while (true) {
          if (it.hasNext()) {
            if (collectPrerequisites.contains((String) it.next())) {
              hasCycles = true;
              break;
            }
          } else {
            hashSet.removeAll(workContinuation.ids);
            break;
          }
        }
        if (hasCycles) {
          throw new IllegalStateException("WorkContinuation has cycles (" + workContinuation + ")");
        }
        WorkDatabase workDatabase = workManagerBridge.database;
        // Validation and processing share one transaction so a failure in either rolls both back;
        // endTransaction in the finally block commits only if setTransactionSuccessful was
        // reached.
        workDatabase.beginTransaction();
        boolean needsScheduling;
        try {
          WorkSpecUpdater.validate(workDatabase, workManagerBridge.ids, workContinuation);
          needsScheduling = WorkerUtils.processContinuation(workContinuation);
          workDatabase.setTransactionSuccessful();
        } finally {
          workDatabase.endTransaction();
        }
        // Scheduling runs after the transaction has ended, and only when processContinuation
        // reported that it is needed.
        if (needsScheduling) {
          Schedulers.schedule(workManagerBridge.ids, workManagerBridge.database, workManagerBridge.executor);
        }
        return done;
      default:
        WorkManagerBridge manager = (WorkManagerBridge) obj;
        WorkDatabase database = manager.database;
        int sdk = Build.VERSION.SDK_INT;
        Context context = manager.context;
        // From API 34 the scheduler returned by getWmJobScheduler is cleared first, before the
        // jobs listed by getPendingJobs are cancelled one by one by id.
        if (sdk >= 34) {
          JobSchedulerExtKt.getWmJobScheduler(context).cancelAll();
        }
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
        ArrayList jobs = JobSchedulers.getPendingJobs(context, jobScheduler);
        // A null or empty list means there is nothing to cancel.
        if (jobs != null && !jobs.isEmpty()) {
          Iterator jobIterator = jobs.iterator();
          while (jobIterator.hasNext()) {
            JobInfo jobInfo = (JobInfo) jobIterator.next();
            JobSchedulers.cancelJob(jobScheduler, jobInfo.getId());
          }
        }
        WorkSpecQueries workSpecDao = database.workSpecDao();
        WorkDatabase workSpecDatabase = workSpecDao.database;
        // assertNotMainThread rejects running this database write on the main thread.
        workSpecDatabase.assertNotMainThread();
        SharedSQLiteStatement sharedStatement = workSpecDao.statement;
        // The shared statement is acquired once and released in the outer finally, so it is
        // returned even when execute or the transaction throws.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        try {
          workSpecDatabase.beginTransaction();
          try {
            statement.execute();
            workSpecDatabase.setTransactionSuccessful();
          } finally {
            workSpecDatabase.endTransaction();
          }
        } finally {
          sharedStatement.release(statement);
        }
        // Rescheduling runs only after old jobs are cancelled and the scheduled state is reset.
        Schedulers.schedule(manager.ids, database, manager.executor);
        return done;
    }
  }
}
