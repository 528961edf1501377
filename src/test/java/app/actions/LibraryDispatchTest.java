package app.actions;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import androidx.activity.g_2;
import androidx.activity.x_2;
import app.parcel.StringTriple;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.ads.F1_2;
import com.google.firebase.messaging.FirebaseMessaging;
import components.DeferredProvider;
import components.LazyProviderSet;
import core.IndexedRunnable;
import corecompat.RecreateCallbacks;
import dispatch.HandlerDispatcher;
import fonts.PrefsStore;
import handlers.ProviderHandler;
import host.HostActivity;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import messaging.IntentHandler;
import messaging.ValueSource;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import prefs.MutablePrefs;
import providers.ValueProvider;
import tasks.TaskSource;

@RunWith(RobolectricTestRunner.class)
public class LibraryDispatchTest {
    private static void run(int kind, Object target, Object argument) {
        new TaskDispatcher(kind, target, argument).run();
    }

    @Test
    public void jobFinished() {
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        run(2, service, null);
        assertTrue(Shadows.shadowOf(service).getIsJobFinished());
    }

    @Test
    public void providerGivenOnce() {
        DeferredProvider provider = new DeferredProvider(new ProviderHandler());
        ValueProvider delegate = () -> "x";
        run(3, provider, delegate);
        assertSame(delegate, provider.delegate);
        assertThrows(IllegalStateException.class, () -> run(3, provider, delegate));
    }

    @Test
    public void providerQueuedThenAdded() {
        LazyProviderSet set = new LazyProviderSet();
        run(4, set, (ValueProvider) () -> "a");
        assertEquals(1, set.providers.size());
        set.values = new HashSet<>();
        run(4, set, (ValueProvider) () -> "b");
        assertEquals(Set.of("b"), set.values);
    }

    @Test
    public void backObserverAdded() {
        HostActivity host = new HostActivity();
        x_2 dispatcher = new x_2();
        run(7, host, dispatcher);
        List<Object> observers = host.lifecycleRegistry.observers;
        assertSame(dispatcher, ((g_2) observers.get(observers.size() - 1)).dispatcher);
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
        assertEquals(messaging.a(), got[0]);
    }

    @Test
    public void failureIntoTask() {
        Exception failure = new Exception("none");
        TaskSource source = new TaskSource(null);
        run(12, (ValueSource) () -> {
            throw failure;
        }, source);
        assertSame(failure, source.exception);
    }

    @Test
    public void typefaceDelivered() {
        F1_2 receiver = new F1_2();
        run(15, receiver, Typeface.DEFAULT);
        assertSame(Typeface.DEFAULT, receiver.typeface);
    }

    @Test
    public void timedOutRunnableRemoved() {
        Handler handler = new Handler(Looper.getMainLooper());
        IndexedRunnable timeout = new IndexedRunnable(27, new RecreateCallbacks(null), "token");
        handler.postDelayed(timeout, 1000);
        new ResultHandler(1, new HandlerDispatcher(handler), timeout).invoke(new Exception());
        assertFalse(handler.hasCallbacks(timeout));
    }

    @Test
    public void valueWrittenUnderKey() {
        MutablePrefs prefs = new MutablePrefs();
        new ResultHandler(2, new PrefsStore(), "v").invoke(prefs);
        assertEquals("v", prefs.values.get(PrefsStore.VALUE_KEY));
    }

    @Test
    public void stringTripleRoundTrip() {
        Parcel parcel = Parcel.obtain();
        new StringTriple("a", "b", "c").writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        StringTriple triple = StringTriple.CREATOR.createFromParcel(parcel);
        assertEquals(List.of("a", "b", "c"), List.of(triple.firstValue, triple.secondValue, triple.thirdValue));
    }
}
