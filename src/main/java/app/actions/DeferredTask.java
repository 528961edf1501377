/*
 * Runnable that performs one of several unrelated deferred actions on the object stored in target,
 * chosen by the kind passed to the constructor. Each branch casts target to the type it needs, so
 * kind and target must be paired correctly or run() throws ClassCastException. The branches share
 * no state: they call stopTracking on a service, queue an upload step, flush a pending fully-drawn
 * runnable, load emoji font metadata, dispatch process pause and stop events, persist a string
 * queue, time out a messaging bind, cancel a coroutine job, or recreate an activity.
 */
package app.actions;

import kotlinx.coroutines.Job;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.emoji2.text.FontRequestMetadataLoader;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.gathuk.app.LacakService;

import core.FontResult;
import core.IndexedRunnable;
import corecompat.ActivityRestarter;
import corecompat.RecreateCallbacks;
import emoji.EmojiMetadata;
import emoji.LoadCallback;
import fonts.FontFetcher;
import graphics.TypefaceFactory;
import guard.CriticalSectionGuard;
import messaging.ServiceBindRequest;
import metadata.MetadataReader;
import queue.PreferencesQueue;
import store.EventStore;
import upload.UploadScheduler;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

public final class DeferredTask implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 9 have their own case and any other value takes the
     * default branch.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on; its runtime type must match what that branch casts it
     * to.
     */
    public final Object target;

    public DeferredTask(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Writes the queued entries back to preferences, each followed by the separator.
    private final void saveStrings() {
        final PreferencesQueue queue = (PreferencesQueue)this.target;
        // The whole read-and-write happens while holding the items lock, so code that also
        // synchronizes on the list cannot change it mid-iteration.
        synchronized (queue.items) {
            final SharedPreferences.Editor editor = queue.preferences.edit();
            final String key = queue.key;
            // Example: items [a, b] with separator ; produce a;b; so every entry, including the
            // last, is followed by the separator.
            final StringBuilder builder = new StringBuilder();
            for (final String item : queue.items) {
                builder.append(item);
                builder.append(queue.separator);
            }
            // commit() writes synchronously, so the string is persisted before the lock is
            // released.
            editor.putString(key, builder.toString()).commit();
        }
    }

    @Override
    public final void run() {
        // Passed as the relaunch selector in the activity-recreate branch, where it is chosen only
        // on API 26 and 27.
        final int relaunchFlag = 1;
        switch (this.kind) {
            case 0: {
                final LacakService lacakService = (LacakService)this.target;
                lacakService.stopTracking();
                return;
            }
            case 1: {
                final UploadScheduler scheduler = (UploadScheduler)this.target;
                final CriticalSectionGuard guard = scheduler.guard;
                // The upload step is not run directly; it is handed to the scheduler's guard, cast
                // to EventStore, to execute inside its critical section.
                final QueuedTask task = new QueuedTask(7, scheduler);
                ((EventStore)guard).runCriticalSection(task);
                return;
            }
            case 2: {
                final androidx.activity.ReportFullyDrawnExecutorImpl holder = (androidx.activity.ReportFullyDrawnExecutorImpl)this.target;
                // Runs the pending runnable at most once: the field is cleared after running, so a
                // later dispatch finds null and does nothing.
                final Runnable pending = holder.currentRunnable;
                if (pending != null) {
                    pending.run();
                    holder.currentRunnable = null;
                }
                return;
            }
            case 3:
                androidx.activity.FullyDrawnReporter.report((androidx.activity.FullyDrawnReporter)this.target);
                return;
            case 4: {
                final FontRequestMetadataLoader loader = (FontRequestMetadataLoader)this.target;
                // A null callback means nothing is waiting for the result, so the branch returns
                // before any font work; the check uses the same lock that guards result delivery.
                synchronized (loader.lock) {
                    if (loader.callback == null) {
                        return;
                    }
                }
                Throwable failure;
                // Any failure, whether from the font lookup, a non-zero result code, typeface
                // creation, file mapping or metadata parsing, sets failure and leaves this block
                // for the onFailed delivery below.
                fetch: {
                    FontResult font;
                    int resultCode;
                    try {
                        font = loader.retrieveFontInfo();
                        resultCode = font.resultCode;
                        if (resultCode == 2) {
                            synchronized (loader.lock) {}
                        }
                    }
                    catch (Throwable error) {
                        failure = error;
                        break fetch;
                    }
                    // Only result code 0 goes on to build the typeface; any other code becomes a
                    // RuntimeException whose message includes it, so code 1 gives fetchFonts
                    // result is not OK. (1).
                    if (resultCode == 0) {
                        try {
                            EmojiMetadata metadata;
                            try {
                                // Trace sections nest and must close in reverse order on the same
                                // thread; every catch below ends its section before rethrowing, so
                                // each beginSection is matched whether the step succeeds or
                                // throws.
                                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                                final FontFetcher fetcher = loader.fontProviderHelper;
                                final Context context = loader.context;
                                fetcher.getClass();
                                final FontResult[] fonts = {font};
                                Trace.beginSection(androidx.tracing.Trace.truncatedTraceSectionLabel("TypefaceCompat.createFromFontInfo"));
                                Typeface typeface;
                                try {
                                    // Builds the typeface from a one-element array holding the
                                    // retrieved font.
                                    typeface = TypefaceFactory.impl.createFromFontInfo(context, fonts, 0);
                                }
                                finally {
                                    Trace.endSection();
                                }
                                // Maps the font file into memory so its metadata can be parsed; a
                                // null buffer or a null typeface counts as a failure.
                                final MappedByteBuffer buffer = TypefaceCompatUtil.mmap(loader.context, font.uri);
                                if (buffer == null || typeface == null) {
                                    throw new RuntimeException("Unable to open file.");
                                }
                                try {
                                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                    // The emoji metadata pairs the typeface with the table parsed
                                    // from the mapped buffer.
                                    metadata = new EmojiMetadata(typeface, MetadataReader.read(buffer));
                                }
                                catch (Throwable error) {
                                    Trace.endSection();
                                    throw error;
                                }
                                Trace.endSection();
                            }
                            catch (Throwable error) {
                                Trace.endSection();
                                throw error;
                            }
                            Trace.endSection();
                            // The callback is read again under the lock because it may have been
                            // cleared while the font loaded; if it is null the result is dropped,
                            // but cleanUp still runs.
                            synchronized (loader.lock) {
                                final LoadCallback callback = loader.callback;
                                if (callback != null) {
                                    callback.onLoaded(metadata);
                                }
                            }
                            // cleanUp runs on both the success and the failure path, and each path
                            // returns straight after it.
                            loader.cleanUp();
                            return;
                        }
                        catch (Throwable error) {
                            failure = error;
                        }
                    }
                    else {
                        try {
                            throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                        }
                        catch (Throwable error) {
                            failure = error;
                        }
                    }
                }
                // Failure delivery mirrors success: the callback is read under the lock, gets the
                // captured Throwable if it is still set, and cleanUp follows.
                synchronized (loader.lock) {
                    final LoadCallback callback = loader.callback;
                    if (callback != null) {
                        callback.onFailed(failure);
                    }
                }
                loader.cleanUp();
                return;
            }
            case 5: {
                final ProcessLifecycleOwner owner = (ProcessLifecycleOwner)this.target;
                final LifecycleRegistry registry = owner.registry;
                // With no activity counted as resumed, ON_PAUSE is dispatched and pauseSent is
                // recorded.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true;
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
                }
                // ON_STOP is dispatched only when no activity is counted as started and a pause
                // has already been sent, so this branch never sends a stop without a pause first.
                if (owner.startedCounter == 0 && owner.pauseSent) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
                    owner.stopSent = true;
                }
                return;
            }
            case 6:
                this.saveStrings();
                return;
            case 7: {
                final ServiceBindRequest request = (ServiceBindRequest)this.target;
                // Logs the intent action and completes the request with null, so whatever waits on
                // it is released even though processing did not finish in time.
                Log.w("FirebaseMessaging", "Service took too long to process intent: " + request.intent.getAction() + " finishing.");
                request.completion.trySetResult(null);
                return;
            }
            case 8: {
                final Job job = (Job)this.target;
                // A null job is allowed and skipped; otherwise it is cancelled with no cause.
                if (job != null) {
                    job.cancel(null);
                }
                return;
            }
            case 9: {
                final Activity activity = (Activity)this.target;
                // A finishing activity is left alone rather than recreated.
                if (!activity.isFinishing()) {
                    final Handler mainHandler = ActivityRestarter.mainHandler;
                    final Method relaunchMethod = ActivityRestarter.relaunchMethod;
                    final int sdk = Build.VERSION.SDK_INT;
                    // From API 28 the platform recreate() is used directly; the reflective path
                    // below is tried only on older releases.
                    if (sdk >= 28) {
                        activity.recreate();
                    }
                    else {
                        // Any failure below falls back to a plain recreate().
                        attempt: {
                            // The reflective path needs a stop method and, on API 26 and 27, the
                            // relaunch method as well; if a required reflected member is null,
                            // control skips to the plain recreate().
                            if ((sdk != 26 && sdk != 27 || relaunchMethod != null)
                                    && (ActivityRestarter.performStopWithReasonMethod != null || ActivityRestarter.performStopMethod != null)) {
                                failed: {
                                    Throwable failure;
                                    Object token;
                                    Object activityThread;
                                    Application application;
                                    RecreateCallbacks callbacks;
                                    int useRelaunch;
                                    try {
                                        // The activity's token and main thread object are read by
                                        // reflection; if either is null there is nothing to
                                        // relaunch against, so the plain recreate() is used.
                                        token = ActivityRestarter.tokenField.get(activity);
                                        if (token == null) {
                                            break attempt;
                                        }
                                        activityThread = ActivityRestarter.mainThreadField.get(activity);
                                        if (activityThread == null) {
                                            break attempt;
                                        }
                                        application = activity.getApplication();
                                        // The lifecycle callbacks are registered before the
                                        // relaunch so they are in place for the recreated
                                        // activity, and a runnable carrying them and the token is
                                        // posted to the main handler.
                                        callbacks = new RecreateCallbacks(activity);
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                        mainHandler.post(new IndexedRunnable(27, callbacks, token));
                                        // Example: on API 27 useRelaunch is 1 and the reflected
                                        // relaunch method is invoked on the main thread object; on
                                        // API 24 it is 0 and activity.recreate() is called
                                        // instead.
                                        useRelaunch = sdk != 26 && sdk != 27 ? 0 : relaunchFlag;
                                    }
                                    catch (Throwable error) {
                                        failure = error;
                                        break failed;
                                    }
                                    relaunched: {
                                        Throwable error;
                                        if (useRelaunch != 0) {
                                            try {
                                                try {
                                                    final Integer zero = 0;
                                                    final Boolean no = Boolean.FALSE;
                                                    // Invokes the reflected relaunch method with the
                                                    // token and fixed arguments; the argument list must
                                                    // match that method's parameters exactly or invoke
                                                    // throws.
                                                    relaunchMethod.invoke(activityThread, token, null, null, zero, no, null, null, no, no);
                                                    break relaunched;
                                                }
                                                catch (Throwable thrown) {
                                                    error = thrown;
                                                }
                                            }
                                            catch (Throwable thrown) {
                                                failure = thrown;
                                                break failed;
                                            }
                                        }
                                        else {
                                            try {
                                                try {
                                                    activity.recreate();
                                                    break relaunched;
                                                }
                                                catch (Throwable thrown) {
                                                    error = thrown;
                                                }
                                            }
                                            catch (Throwable thrown) {
                                                failure = thrown;
                                                break failed;
                                            }
                                        }
                                        // If the relaunch or recreate threw, the runnable with the
                                        // application and callbacks is still posted before the
                                        // error is rethrown into failure, so it is posted on both
                                        // outcomes.
                                        try {
                                            mainHandler.post(new IndexedRunnable(28, application, callbacks));
                                            throw error;
                                        }
                                        catch (Throwable thrown) {
                                            failure = thrown;
                                            break failed;
                                        }
                                    }
                                    try {
                                        // On success the same runnable is posted and the branch
                                        // returns without calling recreate() a second time.
                                        mainHandler.post(new IndexedRunnable(28, application, callbacks));
                                        return;
                                    }
                                    catch (Throwable thrown) {
                                        failure = thrown;
                                    }
                                }
                            }
                        }
                        activity.recreate();
                    }
                }
                return;
            }
            default: {
                ((ResourcesCompat.FontCallback)this.target).getClass();
                return;
            }
        }
    }
}
