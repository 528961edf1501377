/*
 * Runnable that carries out one of nineteen small actions, picked by kind, on a target and an
 * argument fixed at construction. The actions cover WebView host checks and media permission
 * requests, job completion, provider wiring, thread setup, future and task completion, serial
 * executor stepping, and work notification and cancellation. Each branch casts target and argument
 * to its own types, so a kind must be built with matching objects. Branches that block on a token
 * or query the work database must not run on the main thread.
 */
package app.actions;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.StrictMode;
import android.webkit.PermissionRequest;

import androidx.activity.OnBackPressedDispatcher;
import androidx.core.content.res.ResourcesCompat;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.background.greedy.TimeLimiter;

import kotlin.collections.CollectionsKt;
import kotlin.collections.builders.ListBuilder;
import com.gathuk.app.MainActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;
import components.DeferredProvider;
import components.LazyProviderSet;
import concurrent.PriorityThreadFactory;
import concurrent.ResolvableTask;
import constraints.ConstraintListener;
import kotlin.jvm.functions.Function0;
import futures.SettableFuture;
import handlers.ProviderHandler;
import holders.FutureHolder;
import host.HostActivity;
import kotlin.jvm.internal.Intrinsics;
import messaging.IntentHandler;
import messaging.ValueSource;
import model.WorkId;
import model.WorkSpecQueries;
import permissions.PermissionChecks;
import providers.ValueProvider;
import room.SerialTaskExecutor;
import room.SqlQuery;
import tasks.TaskSource;
import trackers.ConstraintTracker;
import work.ExecutionCallback;
import work.WorkManagerBridge;
import work.WorkProcessor;
import work.WorkToken;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import utils.WorkCanceller;

// Runs one of several deferred actions, selected by kind.
public final class TaskDispatcher implements Runnable {
    /**
     * Chooses the branch; 0 to 17 have their own case and any other value runs the default
     * query-and-cancel branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public TaskDispatcher(final int kind, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Loop index used only by the default branch.
        int n = 0;
        switch (this.kind) {
            case 0: {
                final WebAppBridge bridge = (WebAppBridge)this.target;
                final Function0 action = (Function0)this.argument;
                final MainActivity activity = bridge.activity;
                final String url = activity.getWebView().getUrl();
                // The action runs only if the WebView's current page host equals the home host, so
                // calls made after the page has moved elsewhere are dropped; a null URL is parsed
                // as an empty string.
                if (Intrinsics.areEqual(Uri.parse(url == null ? "" : url).getHost(), activity.getHomeHost())) {
                    action.invoke();
                }
                return;
            }
            case 1: {
                final PermissionRequest permissionRequest = (PermissionRequest)this.target;
                final MainActivity activity = (MainActivity)this.argument;
                final Uri origin = permissionRequest.getOrigin();
                String host;
                // An origin with no host is treated as the empty string, so the comparison below
                // never sees null.
                if (origin == null || (host = origin.getHost()) == null) {
                    host = "";
                }
                final String[] resources = permissionRequest.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                final ArrayList<String> list = new ArrayList<String>();
                // Only video and audio capture resources are kept; any other requested resource is
                // ignored.
                for (final String element : resources) {
                    if (Intrinsics.areEqual(element, "android.webkit.resource.VIDEO_CAPTURE") || Intrinsics.areEqual(element, "android.webkit.resource.AUDIO_CAPTURE")) {
                        list.add(element);
                    }
                }
                // The request proceeds only for the home host and only when it asks for camera or
                // microphone capture; everything else is denied outright.
                if (host.equals(activity.getHomeHost()) && !list.isEmpty()) {
                    final ListBuilder permissions = new ListBuilder(10);
                    // A non-zero check means the runtime permission is not yet granted, so it goes
                    // on the request list. Example: a request for video and audio with the camera
                    // granted but the microphone not yields only RECORD_AUDIO.
                    if (list.contains("android.webkit.resource.VIDEO_CAPTURE") && PermissionChecks.checkSelfPermission(activity, "android.permission.CAMERA") != 0) {
                        permissions.add("android.permission.CAMERA");
                    }
                    if (list.contains("android.webkit.resource.AUDIO_CAPTURE") && PermissionChecks.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") != 0) {
                        permissions.add("android.permission.RECORD_AUDIO");
                    }
                    final List missing = CollectionsKt.build(permissions);
                    // With nothing missing the request is handled at once; otherwise it is stored
                    // in pendingWebPermission before the launcher is started with the missing
                    // names.
                    if (missing.isEmpty()) {
                        activity.handlePermissionRequest(permissionRequest);
                    }
                    else {
                        activity.pendingWebPermission = permissionRequest;
                        activity.cameraPermissionLauncher.launch(missing.toArray(new String[0]));
                    }
                }
                else {
                    permissionRequest.deny();
                }
                return;
            }
            case 2: {
                final JobService jobService = (JobInfoSchedulerService)this.target;
                final JobParameters jobParameters = (JobParameters)this.argument;
                // Reports the job done with needsReschedule false, so the scheduler does not retry
                // it.
                jobService.jobFinished(jobParameters, false);
                return;
            }
            case 3: {
                final DeferredProvider provider = (DeferredProvider)this.target;
                final ValueProvider delegate = (ValueProvider)this.argument;
                // A delegate may be supplied once; any delegate other than EMPTY_PROVIDER means
                // this has already run.
                if (provider.delegate != DeferredProvider.EMPTY_PROVIDER) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler handler;
                // The pending handler is taken out and the delegate installed together under the
                // provider's monitor, and the handler field is cleared so it is not reused.
                synchronized (provider) {
                    handler = provider.handler;
                    provider.handler = null;
                    provider.delegate = delegate;
                }
                handler.getClass();
                return;
            }
            case 4: {
                final LazyProviderSet providerSet = (LazyProviderSet)this.target;
                final ValueProvider provider = (ValueProvider)this.argument;
                synchronized (providerSet) {
                    // While values is null the set still only records providers; once values
                    // exists, each new provider is resolved with get() at once and its value
                    // added.
                    if (providerSet.values == null) {
                        providerSet.providers.add(provider);
                    }
                    else {
                        providerSet.values.add(provider.get());
                    }
                }
                return;
            }
            case 5: {
                final PriorityThreadFactory factory = (PriorityThreadFactory)this.target;
                final Runnable runnable = (Runnable)this.argument;
                // Priority and StrictMode policy are applied to the thread running this wrapper
                // before the wrapped runnable starts; a null policy leaves that thread's existing
                // policy in place.
                android.os.Process.setThreadPriority(factory.priority);
                final StrictMode.ThreadPolicy policy = factory.threadPolicy;
                if (policy != null) {
                    StrictMode.setThreadPolicy(policy);
                }
                runnable.run();
                return;
            }
            case 6: {
                final Callable callable = (Callable)this.target;
                final SettableFuture future = (ResolvableTask)((FutureHolder)this.argument).future;
                try {
                    // Completes the future with the callable's result, or with the exception it
                    // threw.
                    future.set(callable.call());
                }
                catch (Exception ex) {
                    future.setException(ex);
                }
                return;
            }
            case 7: {
                final HostActivity hostActivity = (HostActivity)this.target;
                final OnBackPressedDispatcher dispatcher = (OnBackPressedDispatcher)this.argument;
                // Registers a lifecycle observer that links the back-pressed dispatcher to the
                // host activity.
                hostActivity.lifecycleRegistry.addObserver(new androidx.activity.BackInvokerObserver(dispatcher, hostActivity));
                return;
            }
            case 8: {
                final Runnable command = (Runnable)this.target;
                final SerialTaskExecutor executor = (SerialTaskExecutor)this.argument;
                Intrinsics.checkNotNullParameter(command, "$command");
                Intrinsics.checkNotNullParameter(executor, "this$0");
                try {
                    command.run();
                }
                finally {
                    // scheduleNext runs in finally, so the serial executor moves on to its next
                    // task even when this command throws.
                    executor.scheduleNext();
                }
                return;
            }
            case 9: {
                final SerialTaskExecutor executor = (SerialTaskExecutor)this.target;
                final Runnable runnable = (Runnable)this.argument;
                executor.getClass();
                try {
                    runnable.run();
                }
                finally {
                    // Same run-then-advance pattern as the previous case, with target and argument
                    // in the opposite order.
                    executor.scheduleNext();
                }
                return;
            }
            case 10:
                ((IntentHandler)this.target).handleIntent((Intent)this.argument);
                return;
            case 11: {
                final FirebaseMessaging firebaseMessaging = (FirebaseMessaging)this.target;
                final TaskSource source = (TaskSource)this.argument;
                try {
                    // blockingGetToken blocks until the token is available, so this branch must
                    // run on a background thread; its result or exception completes the task
                    // source.
                    source.setResult(firebaseMessaging.blockingGetToken());
                }
                catch (Exception ex) {
                    source.setException(ex);
                }
                return;
            }
            case 12: {
                final ValueSource valueSource = (ValueSource)this.target;
                final TaskSource source = (TaskSource)this.argument;
                try {
                    // Same pattern for a value source: the fetched value or the thrown exception
                    // completes the task source.
                    source.setResult(valueSource.fetch());
                }
                catch (Exception ex) {
                    source.setException(ex);
                }
                return;
            }
            case 13: {
                final WorkProcessor processor = (WorkProcessor)this.target;
                final WorkId workId = (WorkId)this.argument;
                // Listeners are notified under the processor's lock with false as the second
                // argument; the list size is read once before the loop.
                synchronized (processor.lock) {
                    final ArrayList listeners = processor.listeners;
                    final int size = listeners.size();
                    int index = 0;
                    while (index < size) {
                        final Object listener = listeners.get(index);
                        index++;
                        ((ExecutionCallback)listener).onExecuted(workId, false);
                    }
                }
                return;
            }
            case 14: {
                final TimeLimiter timeLimiter = (TimeLimiter)this.target;
                final WorkToken token = (WorkToken)this.argument;
                // Stops the work for this token with the timeout stop reason.
                timeLimiter.launcher.stopWork(token, JobParameters.STOP_REASON_TIMEOUT);
                return;
            }
            case 15:
                ((ResourcesCompat.FontCallback)this.target).onFontRetrieved((Typeface)this.argument);
                return;
            case 16: {
                final Iterable listeners = (List)this.target;
                final ConstraintTracker tracker = (ConstraintTracker)this.argument;
                for (final ConstraintListener listener : (Iterable<ConstraintListener>)listeners) {
                    // Each listener receives the tracker's current state, read afresh for every
                    // listener.
                    listener.onConstraintChanged(tracker.currentState);
                }
                return;
            }
            case 17: {
                final WorkManagerBridge manager = (WorkManagerBridge)this.target;
                // The canceller takes the id as the UUID's string form.
                final String id = ((UUID)this.argument).toString();
                Intrinsics.checkNotNullExpressionValue(id, "id.toString()");
                WorkCanceller.cancelWorkById(manager, id);
                return;
            }
            default: {
                final WorkDatabase database = (WorkDatabase)this.target;
                final WorkManagerBridge manager = (WorkManagerBridge)this.argument;
                final WorkSpecQueries queries = database.workSpecDao();
                queries.getClass();
                // Selects ids of work tagged offline_ping_sender_work whose state is outside the
                // listed set; the tag is bound to placeholder 1.
                final SqlQuery query = SqlQuery.acquire("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)",
                        1);
                query.bindString("offline_ping_sender_work", 1);
                final WorkDatabase queryDatabase = queries.database;
                // The query must not run on the main thread; this assertion fails if it does.
                queryDatabase.assertNotMainThread();
                final Cursor cursor = queryDatabase.query(query);
                ArrayList list;
                try {
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0));
                    }
                }
                finally {
                    // The cursor is closed and the query released even if reading rows throws.
                    cursor.close();
                    query.release();
                }
                final int size = list.size();
                // Each matching id is cancelled in turn; with no matches nothing is cancelled.
                while (n < size) {
                    final Object id = list.get(n);
                    n++;
                    WorkCanceller.cancelWorkById(manager, (String)id);
                }
                return;
            }
        }
    }
}
