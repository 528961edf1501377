/*
 * Robolectric tests for TaskDispatcher(kind, target, argument).run() and ResultHandler.invoke on
 * library objects, plus a Parcel round trip of StringTriple. Everything runs on the test thread,
 * so effects are checked right after each call.
 */
package app.actions;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.*;
import androidx.activity.BackInvokerObserver;
import androidx.activity.OnBackPressedDispatcher;
import androidx.core.content.res.ResourcesCompat;
import app.parcel.StringTriple;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;
import components.*;
import core.IndexedRunnable;
import corecompat.RecreateCallbacks;
import dispatch.HandlerDispatcher;
import handlers.ProviderHandler;
import host.HostActivity;
import java.util.*;
import messaging.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import prefs.*;
import providers.ValueProvider;
import tasks.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class LibraryDispatchTest {
    private static void run(int kind, Object target, Object argument) {
        new TaskDispatcher(kind, target, argument).run();
    }

    @Test
    public void jobFinished() {
        var service = Robolectric.setupService(JobInfoSchedulerService.class);
        run(2, service, null);
        // Kind 2 must report the job service's job as finished, as its shadow records.
        assertTrue(Shadows.shadowOf(service).getIsJobFinished());
    }

    @Test
    public void providerGivenOnce() {
        var provider = new DeferredProvider(new ProviderHandler());
        ValueProvider delegate = () -> "x";
        run(3, provider, delegate);
        assertSame(delegate, provider.delegate);
        // Kind 3 installs the delegate once; a second install throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> run(3, provider, delegate));
    }

    @Test
    public void providerQueuedThenAdded() {
        var set = new LazyProviderSet();
        run(4, set, (ValueProvider) () -> "a");
        // While values is null, kind 4 queues the provider; once values exist, it adds the
        // provider's value, so only "b" appears there.
        assertEquals(1, set.providers.size());
        set.values = new HashSet<>();
        run(4, set, (ValueProvider) () -> "b");
        assertEquals(Set.of("b"), set.values);
    }

    @Test
    public void backObserverAdded() {
        var host = new HostActivity();
        var dispatcher = new OnBackPressedDispatcher();
        run(7, host, dispatcher);
        // Kind 7 must add, as the host lifecycle's first observer, one that holds the dispatcher.
        assertSame(dispatcher, ((BackInvokerObserver) host.lifecycleRegistry.observers.get(0)).dispatcher);
    }

    @Test
    public void intentHandled() {
        Intent[] got = {null};
        Intent intent = new Intent("push");
        run(10, (IntentHandler) delivered -> got[0] = delivered, intent);
        assertSame(intent, got[0]);
    }

    @Test
    public void tokenIntoTask() {
        Object[] got = {null};
        FirebaseMessaging messaging = new FirebaseMessaging(RuntimeEnvironment.getApplication());
        run(11, messaging, new TaskSource(token -> got[0] = token));
        // Kind 11 passes the fetched token to the TaskSource callback; the assertion fetches the
        // token a second time, so it relies on the token staying the same.
        assertEquals(messaging.blockingGetToken(), got[0]);
    }

    @Test
    public void failureIntoTask() {
        Exception failure = new Exception("none");
        TaskSource source = new TaskSource(null);
        run(12, (ValueSource) () -> {
            throw failure;
        }, source);
        // Kind 12 stores the thrown exception on the TaskSource unchanged.
        assertSame(failure, source.exception);
    }

    @Test
    public void typefaceDelivered() {
        var receiver = new ResourcesCompat.FontCallback();
        run(15, receiver, Typeface.DEFAULT);
        assertSame(Typeface.DEFAULT, receiver.typeface);
    }

    @Test
    public void timedOutRunnableRemoved() {
        Handler handler = new Handler(Looper.getMainLooper());
        IndexedRunnable timeout = new IndexedRunnable(27, new RecreateCallbacks(null), 1);
        handler.postDelayed(timeout, 1000);
        new ResultHandler(1, new HandlerDispatcher(handler), timeout).invoke(new Exception());
        // The timeout is posted with a 1000 ms delay, and ResultHandler kind 1, given a failure,
        // must remove it before it fires.
        assertFalse(handler.hasCallbacks(timeout));
    }

    @Test
    public void valueWrittenUnderKey() {
        var prefs = new MutablePrefs();
        new ResultHandler(2, new PrefsStore(), "v").invoke(prefs);
        // ResultHandler kind 2 writes "v" under PrefsStore.VALUE_KEY.
        assertEquals("v", prefs.values.get(PrefsStore.VALUE_KEY));
    }

    @Test
    public void stringTripleRoundTrip() {
        Parcel parcel = Parcel.obtain();
        new StringTriple("a", "b", "c").writeToParcel(parcel, 0);
        // Rewinding to 0 is needed; reading from the write position would find no data left.
        parcel.setDataPosition(0);
        StringTriple t = StringTriple.CREATOR.createFromParcel(parcel);
        // "abc" comes out only if all three strings return in field order.
        assertEquals("abc", t.firstValue + t.secondValue + t.thirdValue);
    }
}
