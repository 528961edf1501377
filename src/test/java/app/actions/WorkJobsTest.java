/*
 * Robolectric tests for JobTask kinds 1 and 2, ActionTask progress writes and several
 * TaskDispatcher kinds, run against a WorkDatabase_Impl that is read and written with raw SQL. The
 * bridge and the SerialTaskExecutor get a direct executor, so work they hand on runs on the test
 * thread before a call returns. log keeps, in order, what the callbacks saw.
 */
package app.actions;

import static org.junit.Assert.*;

import android.app.job.*;
import android.content.ComponentName;
import android.database.Cursor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;
import androidx.work.Data;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.background.greedy.TimeLimiter;
import androidx.work.impl.utils.WorkProgressUpdater;
import concurrent.*;
import constraints.ConstraintListener;
import holders.FutureHolder;
import java.util.*;
import java.util.concurrent.*;
import model.WorkId;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;
import room.SerialTaskExecutor;
import trackers.ConstraintTracker;
import work.*;

@RunWith(RobolectricTestRunner.class)
public class WorkJobsTest {
    private final WorkDatabase_Impl db = new WorkDatabase_Impl();
    private final WorkManagerBridge wm = new WorkManagerBridge(RuntimeEnvironment.getApplication(), db, Runnable::run);
    private final List<Object> log = new ArrayList<>();
    private final SerialTaskExecutor ex = new SerialTaskExecutor(Runnable::run);
    private final Data data = new Data(Map.of("done", 50));
    private final UUID uuid = UUID.randomUUID();

    @After
    public void close() {
        // JUnit builds a new instance, and so a new database, for each test; this closes each one.
        db.db.close();
    }

    private void spec(Object id, int state, int at) {
        // Inserts a row of id, state and a third integer; ids go in as strings, so UUIDs work too.
        db.db.execSQL("INSERT INTO workspec VALUES (?, ?, ?)", new Object[] {id.toString(), state, at});
    }

    private String query(String sql) {
        try (Cursor c = db.db.rawQuery(sql, null)) {
            // Returns the first column of the first row, or null when there are no rows.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private WorkContinuation work(String id, WorkContinuation... parents) {
        return new WorkContinuation(wm, id == null ? List.of() : List.of(id), List.of(parents));
    }

    private Object progress() {
        // ActionTask kind 9 records data as the progress of uuid and returns its result.
        return new ActionTask(new WorkProgressUpdater(db), uuid, data, 9).invoke();
    }

    @Test
    public void job1Cycle() {
        // A parent with the same id "a" as its child forms a cycle, which the message names.
        assertTrue(assertThrows(IllegalStateException.class, () -> new JobTask(1, work("a", work("a"))).invoke())
                .getMessage().contains("has cycles"));
    }

    @Test
    public void job1EnqueuesAndSchedules() {
        new JobTask(1, work("b", work("a"))).invoke();
        // The parent "a" is enqueued and scheduled before its child "b".
        assertEquals(List.of("a", "b"), wm.ids);
    }

    @Test
    public void job1RejectsEnqueued() {
        spec("b", 0, -1);
        assertThrows(IllegalStateException.class, () -> new JobTask(1, work("b", work("a"))).invoke());
        // The count stays 1, so the clash on "b" also kept "a" out of workspec.
        assertEquals("1", query("SELECT count(*) FROM workspec"));
    }

    @Test
    public void job1NothingNewNotScheduled() {
        spec("x", 0, -1);
        new JobTask(1, work(null)).invoke();
        // A continuation with no ids of its own schedules nothing, even though "x" exists.
        assertTrue(wm.ids.isEmpty());
    }

    @Test
    public void job2CancelsResetsReschedules() {
        JobScheduler jobs = wm.context.getSystemService(JobScheduler.class);
        jobs.schedule(new JobInfo.Builder(7, new ComponentName(wm.context, "x.Job")).setOverrideDeadline(9).build());
        spec("a", 0, 5);
        spec("b", 3, 5);
        new JobTask(2, wm).invoke();
        // Kind 2 cancels all JobScheduler jobs, here id 7, then reschedules only "a", which is in
        // state 0, and not "b", which is in state 3.
        assertTrue(jobs.getAllPendingJobs().isEmpty());
        assertEquals(List.of("a"), wm.ids);
    }

    @Test
    public void progressStored() {
        spec(uuid, 1, 1);
        assertNull(progress());
        assertEquals(uuid + " " + data, query("SELECT work_spec_id || ' ' || progress FROM workprogress"));
    }

    @Test
    public void progressOfFinishedLogged() {
        spec(uuid, 2, 1);
        progress();
        assertNull(query("SELECT * FROM workprogress"));
        // For a spec in state 2 nothing is stored, and the updater's second log entry is a
        // warning.
        assertEquals(Log.WARN, ShadowLog.getLogsForTag(WorkProgressUpdater.TAG).get(1).type);
    }

    @Test
    public void progressOfMissingThrows() {
        assertTrue(assertThrows(IllegalStateException.class, this::progress).getMessage().contains("setProgressAsync()"));
        // With no spec row the update throws, and the updater's second log entry is an error.
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag(WorkProgressUpdater.TAG).get(1).type);
    }

    @Test
    public void dispatch17Cancels() {
        spec(uuid, 0, 1);
        new TaskDispatcher(17, wm, uuid).run();
        // Kind 17 moves the spec for uuid from state 0 to 5.
        assertEquals("5", query("SELECT state FROM workspec"));
    }

    @Test
    public void dispatch18CancelsUnfinishedTagged() {
        spec("a", 0, 1);
        spec("b", 3, 1);
        spec("c", 0, 1);
        // ?1 is used twice, so a and b both take the tag offline_ping_sender_work, while c has
        // none.
        db.db.execSQL("INSERT INTO worktag VALUES (?1, 'a'), (?1, 'b')", new Object[] {"offline_ping_sender_work"});
        new TaskDispatcher(18, db, wm).run();
        // Kind 18 sets a to 5, leaves b at 3 and leaves the untagged c at 0.
        assertEquals("a5b3c0", query("SELECT group_concat(id || state, '') FROM workspec"));
    }

    @Test
    public void dispatch5PriorityAndPolicy() throws Exception {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        // Kind 5 builds the thread from the factory, so the runnable sees priority 10 and the
        // given StrictMode policy.
        Thread t = new Thread(new TaskDispatcher(5, new PriorityThreadFactory(10, policy), (Runnable) () ->
                log.add(Process.getThreadPriority(Process.myTid()) + " " + StrictMode.getThreadPolicy())));
        t.start();
        // join makes the new thread's write to log visible before the assertion.
        t.join();
        assertEquals(List.of("10 " + policy), log);
    }

    @Test
    public void dispatch6Result() throws Exception {
        ResolvableTask f = new ResolvableTask();
        new TaskDispatcher(6, (Callable<Object>) () -> "v", new FutureHolder(f)).run();
        assertEquals("v", f.get());
    }

    @Test
    public void dispatch6Failure() {
        ResolvableTask f = new ResolvableTask();
        Exception e = new Exception();
        new TaskDispatcher(6, (Callable<Object>) () -> { throw e; }, new FutureHolder(f)).run();
        // A thrown exception fails the future, and get wraps it in ExecutionException with it as
        // the cause.
        assertSame(e, assertThrows(ExecutionException.class, f::get).getCause());
    }

    @Test
    public void dispatch8NextAfterFailure() {
        ex.tasks.add(() -> log.add("next"));
        Runnable fails = () -> { throw new IllegalStateException(); };
        // The failure still propagates out of run(), yet the queued task runs.
        assertThrows(IllegalStateException.class, new TaskDispatcher(8, fails, ex)::run);
        assertEquals(List.of("next"), log);
    }

    @Test
    public void dispatch9RunThenNext() {
        ex.tasks.add(() -> log.add("next"));
        new TaskDispatcher(9, ex, (Runnable) () -> log.add("run")).run();
        assertEquals(List.of("run", "next"), log);
    }

    @Test
    public void dispatch13EachListener() {
        WorkProcessor p = new WorkProcessor();
        p.listeners.add((id, again) -> log.add(id.workSpecId + again));
        p.listeners.add((id, again) -> log.add(again));
        new TaskDispatcher(13, p, new WorkId("a")).run();
        // Kind 13 calls each listener in list order with the WorkId and false.
        assertEquals(List.of("afalse", false), log);
    }

    @Test
    public void dispatch14StopsWork() {
        new TaskDispatcher(14, new TimeLimiter((t, reason) -> log.add(t.id.workSpecId + reason)), new WorkToken(new WorkId("a"))).run();
        // Kind 14 stops the work with reason 3, which is logged as "a3".
        assertEquals(List.of("a3"), log);
    }

    @Test
    public void dispatch16CurrentState() {
        ConstraintTracker tr = new ConstraintTracker();
        tr.currentState = "on";
        ConstraintListener listener = log::add;
        // Kind 16 gives each listener the tracker's current state; a listener listed twice hears
        // it twice.
        new TaskDispatcher(16, List.of(listener, listener), tr).run();
        assertEquals(List.of("on", "on"), log);
    }
}
