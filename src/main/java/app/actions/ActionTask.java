/*
 * Runs one of several deferred actions chosen by kind when invoked, casting receiver, first and
 * second to the types that kind expects. Kinds 0 to 3 take a WebAppBridge with two strings and act
 * on its activity: render HTML off-screen for a page client, share a base64 PNG, load a rewarded
 * ad, or start tracking after permission checks. Any other kind treats receiver as a
 * WorkProgressUpdater, first as a work UUID and second as progress Data, and writes that progress
 * inside a database transaction. The caller must pair each kind with matching objects, since a
 * mismatch fails with ClassCastException inside invoke.
 */
package app.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.work.Data;
import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkProgressDao_Impl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.WorkProgressUpdater;

import com.gathuk.app.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import permissions.PermissionChecks;
import kotlin.text.StringsKt;
import tracking.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.UUID;

public final class ActionTask implements Function0 {
    /**
     * Selects the branch of invoke; 0 to 3 are named cases and every other value, negatives
     * included, falls to the work-progress branch.
     */
    public final int kind;
    /**
     * Cast in invoke to WebAppBridge for kinds 0 to 3 and to WorkProgressUpdater otherwise; first
     * and second are cast per kind in the same way.
     */
    public final Object receiver;
    public final Object first;
    public final Object second;

    /**
     * Nothing is checked here, so a wrong kind or argument type only surfaces when invoke casts.
     */
    public ActionTask(Object receiver, Object first, Object second, int kind) {
        this.kind = kind;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 return Unit.INSTANCE, while the default branch returns null.
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                // Renders the given HTML in an off-screen WebView.
                WebAppBridge bridge = (WebAppBridge) receiver;
                String html = (String) first;
                String title = (String) second;
                WebView webView = new WebView(bridge.activity);
                // Whatever happens with the loaded page is left to PrintPageClient; this branch
                // only starts the load and returns.
                webView.setWebViewClient(new PrintPageClient(bridge.activity, title));
                // The fixed base URL resolves relative references in the HTML and gives the page
                // its origin; the HTML is read as UTF-8.
                webView.loadDataWithBaseURL("https://app.example", html, "text/html", "utf-8", null);
                return unit;
            }
            case 1: {
                // Saves a base64 image to the cache and offers it to other apps.
                WebAppBridge bridge = (WebAppBridge) receiver;
                String dataUrl = (String) first;
                String title = (String) second;
                Context context = bridge.activity;
                // These checks run before the try, so a null dataUrl or title throws
                // NullPointerException out of invoke instead of reaching the toast.
                Intrinsics.checkNotNullParameter(dataUrl, "dataUrl");
                Intrinsics.checkNotNullParameter(title, "judul");
                try {
                    // The third argument is returned when the delimiter is missing, so a URL
                    // without it yields an empty string and the branch returns with no toast.
                    // Example: for data:image/png;base64,ABC only ABC is kept.
                    String encoded = StringsKt.substringAfter(dataUrl, "base64,", "");
                    if (encoded.length() == 0) {
                        return unit;
                    }
                    File folder = new File(context.getCacheDir(), "foto");
                    // The mkdirs result is ignored; if the folder cannot be made, opening the
                    // stream fails and the outer catch shows the toast.
                    folder.mkdirs();
                    // The millisecond timestamp gives each share its own file name, and nothing
                    // here deletes earlier files, so they stay in the cache folder.
                    File imageFile = new File(folder, "struk-" + System.currentTimeMillis() + ".png");
                    // Malformed input throws IllegalArgumentException,
                    // which ends in the toast below.
                    byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
                    Intrinsics.checkNotNullExpressionValue(bytes, "decode(...)");
                    FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                    // On a write failure the stream is closed with the original error attached and
                    // the error goes on to the outer catch; on success the stream is closed at the
                    // next step, before the file is shared.
                    try {
                        fileOutputStream.write(bytes);
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            CloseableKt.closeFinally(fileOutputStream, th);
                            throw th2;
                        }
                    }
                    fileOutputStream.close();
                    // The authority must match a FileProvider configured for the app; otherwise
                    // getUriForFile throws IllegalArgumentException, which the catch below turns
                    // into the toast.
                    Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".berkas", imageFile);
                    // The receiving app is granted read access to the shared URI.
                    Intent intent = new Intent("android.intent.action.SEND").setType("image/png").putExtra("android.intent.extra.STREAM", uri).putExtra("android.intent.extra.SUBJECT", title).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Intrinsics.checkNotNullExpressionValue(intent, "addFlags(...)");
                    // Wrapping the intent in a chooser makes the user pick a target each time
                    // instead of reusing a default app.
                    context.startActivity(Intent.createChooser(intent, "Bagikan struk"));
                    return unit;
                } catch (Exception e) {
                    // A null message shows as "null".
                    Toast.makeText(context, "Gagal membagikan: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    return unit;
                }
            }
            case 2: {
                // Loads a rewarded ad unless one is already loading.
                WebAppBridge bridge = (WebAppBridge) receiver;
                String firstText = (String) first;
                String secondText = (String) second;
                RewardedAdHelper adHelper = bridge.activity.adHelper;
                // With no helper, Intrinsics.throwUninitializedPropertyAccessException gets the field name, and a NullPointerException follows
                // if it returns.
                if (adHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iklan");
                    throw null;
                }
                // While a load is in progress the call does nothing and sends no result, so
                // repeated calls do not start parallel loads.
                if (!adHelper.loading) {
                    // A blank ad unit string would make the helper report failure through
                    // sendResult instead of loading.
                    if (StringsKt.isBlank("ca-app-pub-0000000000000000/0000000000")) {
                        adHelper.sendResult("Iklan belum disiapkan di aplikasi ini.", false);
                    } else {
                        // The flag is set before RewardedAd.load, so a second call arriving before
                        // the callback sees loading true; this branch never clears it.
                        adHelper.loading = true;
                        MainActivity mainActivity = (MainActivity) adHelper.activity;
                        AdRequest.Builder builder = new AdRequest.Builder(12);
                        // The callback receives secondText before firstText, the reverse of the
                        // order they were read from this task.
                        RewardedAd.load(mainActivity, "ca-app-pub-0000000000000000/0000000000", new AdRequest(builder), new RewardedLoadCallback(secondText, firstText, adHelper));
                    }
                }
                return unit;
            }
            case 3: {
                // Starts tracking for the app's own host, asking for missing permissions first.
                WebAppBridge bridge = (WebAppBridge) receiver;
                String url = (String) first;
                String extra = (String) second;
                MainActivity activity = bridge.activity;
                // areEqual tolerates a null host; a URL whose host differs from the home host
                // returns without doing anything.
                if (Intrinsics.areEqual(Uri.parse(url).getHost(), activity.getHomeHost())) {
                    ArrayList<String> permissions = new ArrayList<>();
                    // A result of 0 means granted. Location is requested only when neither fine
                    // nor coarse is granted, so coarse access alone is enough to proceed, and both
                    // are then requested together.
                    if (PermissionChecks.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != 0 && PermissionChecks.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
                        permissions.add("android.permission.ACCESS_FINE_LOCATION");
                        permissions.add("android.permission.ACCESS_COARSE_LOCATION");
                    }
                    // POST_NOTIFICATIONS exists only from API 33, so older devices never request
                    // it.
                    if (Build.VERSION.SDK_INT >= 33 && PermissionChecks.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0) {
                        permissions.add("android.permission.POST_NOTIFICATIONS");
                    }
                    // Tracking starts at once only if nothing is missing; otherwise the url and
                    // extra are stored on the activity in place of starting, and a single request
                    // covers every missing permission.
                    if (permissions.isEmpty()) {
                        StreamUtils.startTracking(activity, url, extra);
                    } else {
                        activity.pendingTracking = new Pair(url, extra);
                        activity.locationPermissionLauncher.launch(permissions.toArray(new String[0]));
                    }
                }
                return unit;
            }
            default: {
                // Stores the progress of a running work item.
                WorkProgressUpdater updater = (WorkProgressUpdater) receiver;
                UUID id = (UUID) first;
                Data data = (Data) second;
                // The string form of the UUID is the key for both the spec lookup and the progress
                // row.
                String workSpecId = id.toString();
                Logger logger = Logger.get();
                String tag = WorkProgressUpdater.TAG;
                logger.debug(tag, "Updating progress for " + id + " (" + data + ")");
                WorkDatabase database = updater.workDatabase;
                // The spec read and the progress insert run inside this outer transaction, which
                // commits only if setTransactionSuccessful is reached.
                database.beginTransaction();
                try {
                    WorkSpec workSpec = database.workSpecDao().getWorkSpec(workSpecId);
                    // A missing spec throws. The catch logs and rethrows it, and database.endTransaction() in
                    // the finally runs on every path.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Progress is written only when the state is 1 (RUNNING). Any other state logs a warning,
                    // yet database.setTransactionSuccessful() still runs afterwards.
                    if (workSpec.state == 1) {
                        WorkProgress progress = new WorkProgress(workSpecId, data);
                        WorkProgressDao_Impl progressDao = database.workProgressDao();
                        WorkDatabase_Impl workDatabase_Impl = progressDao.__db;
                        // This throws when called on the main thread unless the database permits
                        // main-thread queries, so this kind must be invoked from a background
                        // thread.
                        workDatabase_Impl.assertNotMainThread();
                        // The insert has its own transaction and is rolled back if it throws,
                        // since endTransaction then runs without setTransactionSuccessful.
                        workDatabase_Impl.beginTransaction();
                        try {
                            progressDao.__insertionAdapterOfWorkProgress.insert(progress);
                            workDatabase_Impl.setTransactionSuccessful();
                        } finally {
                            workDatabase_Impl.endTransaction();
                        }
                    } else {
                        Logger.get().warning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.");
                    }
                    database.setTransactionSuccessful();
                } catch (Throwable th) {
                    Logger.get().error(tag, "Error updating Worker progress", th);
                    throw th;
                } finally {
                    database.endTransaction();
                }
                // Unlike the other kinds this returns null, so callers must not expect Unit from
                // it.
                return null;
            }
        }
    }
}
