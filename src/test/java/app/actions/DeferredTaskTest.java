/*
 * Robolectric tests for DeferredTask: each test builds a target, runs DeferredTask with one kind
 * on the test thread and checks the effect of that kind. Kinds 1 to 9 each take a different target
 * type, and kind 10 is shown failing on a null target.
 */
package app.actions;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.lifecycle.*;
import core.FontResult;
import emoji.*;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import kotlinx.coroutines.JobKt;
import messaging.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import queue.PreferencesQueue;
import store.EventStore;
import tasks.TaskSource;
import upload.UploadScheduler;

@RunWith(RobolectricTestRunner.class)
public class DeferredTaskTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static void run(int kind, Object target) {
        new DeferredTask(kind, target).run();
    }

    private Object load(FontResult font) {
        // A one-element array lets the anonymous callback store what it receives: the metadata,
        // the error, or null if neither callback fired.
        Object[] got = {null};
        // Runs kind 4 on a loader whose fetcher ignores its argument and returns the given
        // FontResult.
        run(4, new FontRequestMetadataLoader(context, c -> font, new LoadCallback() {
            public void onLoaded(EmojiMetadata metadata) {
                got[0] = metadata;
            }

            public void onFailed(Throwable error) {
                got[0] = error;
            }
        }));
        return got[0];
    }

    @Test
    public void uploadRunsInCriticalSection() {
        var uploader = new UploadScheduler(new EventStore());
        run(1, uploader);
        assertTrue(uploader.uploadedLocked);
    }

    @Test
    public void defaultKindNeedsItsTarget() {
        // Kind 10 dereferences its target, so a null target throws NullPointerException.
        assertThrows(NullPointerException.class, () -> run(10, null));
    }

    @Test
    public void pendingRunnableRunsAndClears() {
        var holder = new androidx.activity.ReportFullyDrawnExecutorImpl();
        int[] runs = {0};
        holder.currentRunnable = () -> runs[0]++;
        // Kind 2 runs the held runnable exactly once and then clears it.
        run(2, holder);
        assertEquals(1, runs[0]);
        assertNull(holder.currentRunnable);
    }

    @Test
    public void reporterReports() {
        var reporter = new androidx.activity.FullyDrawnReporter();
        run(3, reporter);
        assertTrue(reporter.reported);
    }

    @Test
    public void fontMetadataLoaded() throws Exception {
        File file = new File(context.getCacheDir(), "emoji.ttf");
        // Four bytes are written, and the loaded metadata's size must equal that file length.
        Files.write(file.toPath(), new byte[] {0, 1, 0, 0});
        EmojiMetadata metadata = (EmojiMetadata) load(new FontResult(0, Uri.fromFile(file)));
        assertNotNull(metadata.typeface);
        assertEquals(4, metadata.size);
    }

    @Test
    public void failedFetchReported() {
        // Result code 1 without a URI fails, with the code shown in the message as "(1)".
        assertTrue(((Throwable) load(new FontResult(1, null))).getMessage().contains("(1)"));
    }

    @Test
    public void pauseThenStop() {
        ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
        run(5, owner);
        // Kind 5 must send ON_PAUSE before ON_STOP.
        assertEquals(List.of(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), owner.registry.events);
        assertTrue(owner.stopSent);
    }

    @Test
    public void queueWrittenBack() {
        SharedPreferences prefs = context.getSharedPreferences("q", 0);
        PreferencesQueue queue = new PreferencesQueue(prefs, "k", ",");
        queue.items.addAll(List.of("a", "b"));
        run(6, queue);
        // Kind 6 writes each item followed by the separator, so "a" and "b" give "a,b,".
        assertEquals("a,b,", prefs.getString("k", null));
    }

    @Test
    public void pendingBindCompleted() {
        TaskSource completion = new TaskSource(null);
        run(7, new ServiceBindRequest(new Intent("bind"), completion));
        assertTrue(completion.complete);
    }

    @Test
    public void jobCancelled() {
        var job = JobKt.Job(null);
        run(8, job);
        assertTrue(job.isCancelled());
    }

    @Test
    public void activityRecreated() {
        var controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        run(9, activity);
        // Recreation is posted to the main looper; only after the looper is idled does the
        // controller hold a new instance.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(activity, controller.get());
    }
}
