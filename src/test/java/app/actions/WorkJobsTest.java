package app.actions;

import static org.junit.Assert.*;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.database.Cursor;
import android.os.Process;
import android.os.StrictMode;
import android.util.Log;
import androidx.work.impl.WorkDatabase_Impl;
import com.google.android.gms.internal.ads.Ha;
import concurrent.PriorityThreadFactory;
import concurrent.ResolvableTask;
import constraints.ConstraintListener;
import holders.FutureHolder;
import java.util.*;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import model.WorkId;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import room.SerialTaskExecutor;
import trackers.ConstraintTracker;
import work.*;

@RunWith(RobolectricTestRunner.class)
public class WorkJobsTest {
    private final WorkDatabase_Impl db = new WorkDatabase_Impl();
    private final WorkManagerBridge bridge = new WorkManagerBridge(RuntimeEnvironment.getApplication(), db, Runnable::run);
    private final List<Object> log = new ArrayList<>();
    private final SerialTaskExecutor serial = new SerialTaskExecutor(Runnable::run);
    private final p0.i data = new p0.i(Map.of("done", 50));

    private String spec(String id, int state, long scheduledAt) {
        db.db.execSQL("INSERT INTO workspec (id, state, schedule_requested_at) VALUES (?, ?, ?)", new Object[] {id, state, scheduledAt});
        return id;
    }

    private String query(String sql, String... args) {
        try (Cursor c = db.db.rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private WorkContinuation work(String id, WorkContinuation... parents) {
        return new WorkContinuation(bridge, id == null ? List.of() : List.of(id), List.of(parents));
    }

    private Object progress(UUID id) {
        return new ActionTask(new z0.n_2(db), id, data, 9).call();
    }

    @Test
    public void jobTask1RejectsIdAmongItsPrerequisites() {
        Exception e = assertThrows(IllegalStateException.class, () -> new JobTask(1, work("a", work("a"))).call());
        assertTrue(e.getMessage().contains("has cycles"));
    }

    @Test
    public void jobTask1EnqueuesParentsFirstAndSchedules() {
        new JobTask(1, work("b", work("a"))).call();
        assertEquals(List.of("a", "b"), bridge.ids);
    }

    @Test
    public void jobTask1RejectsEnqueuedWorkWithoutWriting() {
        spec("b", 0, -1);
        assertThrows(IllegalStateException.class, () -> new JobTask(1, work("b", work("a"))).call());
        assertNull(query("SELECT id FROM workspec WHERE id=?", "a"));
        assertTrue(bridge.ids.isEmpty());
    }

    @Test
    public void jobTask1WithNothingNewDoesNotSchedule() {
        spec("x", 0, -1);
        new JobTask(1, work(null)).call();
        assertTrue(bridge.ids.isEmpty());
    }

    @Test
    public void jobTask2CancelsJobsResetsAndReschedules() {
        JobScheduler jobs = bridge.context.getSystemService(JobScheduler.class);
        jobs.schedule(new JobInfo.Builder(7, new ComponentName(bridge.context, "x.Job")).setOverrideDeadline(9).build());
        spec("a", 0, 5);
        spec("b", 3, 5);
        new JobTask(2, bridge).call();
        assertTrue(jobs.getAllPendingJobs().isEmpty());
        assertEquals(List.of("a"), bridge.ids);
    }

    @Test
    public void progressOfRunningWorkIsStored() {
        UUID id = UUID.randomUUID();
        assertNull(progress(UUID.fromString(spec(id.toString(), 2, 1))));
        assertEquals(data.toString(), query("SELECT progress FROM workprogress WHERE work_spec_id=?", id.toString()));
    }

    @Test
    public void progressOfIdleWorkIsOnlyLogged() {
        UUID id = UUID.randomUUID();
        progress(UUID.fromString(spec(id.toString(), 0, 1)));
        assertNull(query("SELECT progress FROM workprogress"));
        assertEquals(Log.WARN, ShadowLog.getLogsForTag(z0.n_2.c).get(1).type);
    }

    @Test
    public void progressOfMissingWorkThrows() {
        Exception e = assertThrows(IllegalStateException.class, () -> progress(UUID.randomUUID()));
        assertTrue(e.getMessage().startsWith("Calls to setProgressAsync()"));
        assertEquals(Log.ERROR, ShadowLog.getLogsForTag(z0.n_2.c).get(1).type);
    }

    @Test
    public void dispatch17CancelsWork() {
        UUID id = UUID.randomUUID();
        new TaskDispatcher(17, bridge, UUID.fromString(spec(id.toString(), 0, 1))).run();
        assertEquals("5", query("SELECT state FROM workspec"));
    }

    @Test
    public void dispatch18CancelsUnfinishedTaggedWork() {
        for (String id : List.of("a", "b", "c")) {
            spec(id, id.equals("b") ? 3 : 0, 1);
        }
        for (String id : List.of("a", "b")) {
            db.db.execSQL("INSERT INTO worktag VALUES (?, ?)", new Object[] {"offline_ping_sender_work", id});
        }
        new TaskDispatcher(18, db, bridge).run();
        assertEquals("a:5,b:3,c:0", query("SELECT group_concat(id || ':' || state) FROM (SELECT * FROM workspec ORDER BY id)"));
    }

    @Test
    public void dispatch5RunsWithFactoryPriorityAndPolicy() throws Exception {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().build();
        Thread t = new Thread(new TaskDispatcher(5, new PriorityThreadFactory(10, policy), (Runnable) () -> {
            log.add(Process.getThreadPriority(Process.myTid()));
            log.add(StrictMode.getThreadPolicy().toString());
        }));
        t.start();
        t.join();
        assertEquals(List.of(10, policy.toString()), log);
    }

    @Test
    public void dispatch6SetsCallResult() throws Exception {
        ResolvableTask future = new ResolvableTask();
        new TaskDispatcher(6, (Callable<Object>) () -> "v", new FutureHolder(future)).run();
        assertEquals("v", future.get());
    }

    @Test
    public void dispatch6SetsCallFailure() {
        ResolvableTask future = new ResolvableTask();
        Exception e = new Exception("x");
        new TaskDispatcher(6, (Callable<Object>) () -> { throw e; }, new FutureHolder(future)).run();
        assertSame(e, assertThrows(ExecutionException.class, future::get).getCause());
    }

    @Test
    public void dispatch8SchedulesNextAfterFailure() {
        serial.tasks.add(() -> log.add("next"));
        Runnable fails = () -> { throw new IllegalStateException(); };
        assertThrows(IllegalStateException.class, new TaskDispatcher(8, fails, serial)::run);
        assertEquals(List.of("next"), log);
    }

    @Test
    public void dispatch9RunsThenSchedulesNext() {
        serial.tasks.add(() -> log.add("next"));
        new TaskDispatcher(9, serial, (Runnable) () -> log.add("run")).run();
        assertEquals(List.of("run", "next"), log);
    }

    @Test
    public void dispatch13TellsEachListener() {
        WorkProcessor processor = new WorkProcessor();
        processor.listeners.add((id, reschedule) -> log.add(id.workSpecId + reschedule));
        processor.listeners.add((id, reschedule) -> log.add(reschedule));
        new TaskDispatcher(13, processor, new WorkId("a")).run();
        assertEquals(List.of("afalse", false), log);
    }

    @Test
    public void dispatch14StopsWork() {
        WorkToken token = new WorkToken(new WorkId("a"));
        new TaskDispatcher(14, new Ha((t, reason) -> log.add(t.id.workSpecId + reason)), token).run();
        assertEquals(List.of("a3"), log);
    }

    @Test
    public void dispatch16PassesCurrentState() {
        ConstraintTracker tracker = new ConstraintTracker();
        tracker.currentState = "on";
        ConstraintListener listener = log::add;
        new TaskDispatcher(16, List.of(listener, listener), tracker).run();
        assertEquals(List.of("on", "on"), log);
    }
}
