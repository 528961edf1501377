/*
 * Activity that hosts the portal in a single WebView. onCreate configures the view, adds the
 * GathukApp bridge, holds back drawing until a gate opens, loads HOME and queues start-up work on
 * one background thread. Page events (load, error, geolocation, media permission, file chooser)
 * reach the inner clients. When one needs a runtime permission or a picker, it parks the request
 * in a public field and starts a launcher, and that launcher's ResultCallback finishes the request
 * later. Answers go back to the page as window function calls run on the UI thread.
 */
package com.gathuk.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.actions.BackCompat;
import app.actions.HostProvider;
import app.actions.JobTask;
import app.actions.ResultCallback;
import app.actions.ResultHandler;
import app.actions.RewardedAdHelper;
import app.actions.TaskDispatcher;
import app.actions.TaskRunner;
import app.actions.WebAppBridge;
import app.actions.WebTask;
import billing.BillingHelper;
import kotlin.Pair;
import gate.ActivityGate;
import helpers.Notifications;
import host.HostActivity;
import permissions.PermissionChecks;
import tasks.TaskSource;

// Shows the portal in a WebView and gives its page the GathukApp bridge.
public class MainActivity extends HostActivity {
    public static final String HOME = "https://portal.example";
    public static final String BRIDGE = "GathukApp";
    /**
     * Replaces a page whose main document fails to load; its button calls cobaLagi on the bridge.
     */
    private static final String OFFLINE = "<html><body style=\"font-family:sans-serif;text-align:center;padding-top:30%\">"
            + "<p>Tidak ada koneksi.</p><button onclick=\"GathukApp.cobaLagi()\">Coba lagi</button></body></html>";

    final ExecutorService background = Executors.newSingleThreadExecutor();
    private WebView webView;
    private String homeHost;
    public String sharedImageDataUrl;
    public RewardedAdHelper adHelper;
    public BillingHelper billing;
    public Pair pendingTracking;
    /**
     * Holds the origin and the GeolocationPermissions callback that wait for the geolocation
     * launcher's result.
     */
    public Pair pendingGeolocation;
    /**
     * The open chooser's callback; WebView expects each callback it hands over to be answered
     * once.
     */
    public ValueCallback<Uri[]> fileChooserCallback;
    /**
     * The photo target offered to the camera in the latest chooser, or null when no camera entry
     * was added.
     */
    public Uri cameraImageUri;
    public PermissionRequest pendingWebPermission;
    /**
     * volatile, so threads other than the UI thread see the write made in onPageFinished.
     */
    public volatile boolean pageLoaded;
    public final Launcher locationPermissionLauncher = registerForResult(PERMISSIONS, new ResultCallback(this, 2));
    public final Launcher notificationPermissionLauncher = registerForResult(PERMISSION, new ResultCallback(this, 0));
    public final Launcher cameraPermissionLauncher = registerForResult(PERMISSIONS, new ResultCallback(this, 4));
    private final Launcher geolocationLauncher = registerForResult(PERMISSIONS, new ResultCallback(this, 1));
    private final Launcher fileChooserLauncher = registerForResult(ACTIVITY, new ResultCallback(this, 3));

    public WebView getWebView() {
        return webView;
    }

    public String getHomeHost() {
        // HostProvider computes the host on first use, and the cached value serves every later
        // geolocation check.
        if (homeHost == null) {
            homeHost = (String) new HostProvider().invoke();
        }
        return homeHost;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adHelper = new RewardedAdHelper(this);
        billing = new BillingHelper(this);
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        // Added before the first loadUrl, because a JavaScript interface only shows in pages that
        // load after it is added.
        webView.addJavascriptInterface(new WebAppBridge(this), BRIDGE);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        setContentView(webView);
        // Like a splash screen: the content is not drawn until the page has loaded.
        ActivityGate gate = new ResultCallback(this, 0);
        // Returning false cancels each frame while the gate is active; once it is not, the
        // listener removes itself and drawing goes on as normal.
        webView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (gate.isActive()) {
                    return false;
                }
                webView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
        // From API 33, back gestures reach the OnBackInvokedDispatcher, while older versions call
        // onBackPressed; both paths end in goBack.
        if (Build.VERSION.SDK_INT >= 33) {
            BackCompat.registerBackCallback(getOnBackInvokedDispatcher(), new androidx.activity.BackInvokedCallback(this::goBack));
        }
        // A share that started the activity is read here; onNewIntent reads shares that arrive
        // while the activity runs.
        readSharedImage(getIntent());
        webView.loadUrl(HOME);
        // The single thread runs WebTask kinds 0 and 3 and then TaskDispatcher kind 11, which
        // fetches the messaging token and hands it to the TaskSource, in that order and off the UI
        // thread.
        background.execute(new WebTask(this, 0));
        background.execute(new WebTask(this, 3));
        TaskSource token = new TaskSource(new ResultHandler(0, this, new JobTask(0, this)));
        background.execute(new TaskDispatcher(11, new FirebaseMessaging(this), token));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readSharedImage(intent);
    }

    // An image shared into the app waits, as a data URL, for the page's ambilStruk().
    private void readSharedImage(Intent intent) {
        String type = intent.getType();
        // Only ACTION_SEND with an image type such as image/jpeg is read; ACTION_SEND_MULTIPLE and
        // other types are ignored.
        if (!Intent.ACTION_SEND.equals(intent.getAction()) || type == null || !type.startsWith("image/")) {
            return;
        }
        // API 33 and up read EXTRA_STREAM through BackCompat.getStreamUri, and older versions use
        // the untyped getParcelableExtra.
        Uri uri = Build.VERSION.SDK_INT >= 33 ? (Uri) BackCompat.getStreamUri(intent) : intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (uri == null) {
            return;
        }
        String actualType = getContentResolver().getType(uri);
        // The whole image is held in memory; if reading fails, a null stream included, the earlier
        // sharedImageDataUrl stays.
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            sharedImageDataUrl = "data:" + (actualType != null ? actualType : type) + ";base64,"
                    + Base64.encodeToString(in.readAllBytes(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.w("MainActivity", "Cannot read the shared image", e);
        }
    }

    private void goBack() {
        // Back walks the page history first and closes the activity only when no history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    public void sendNotificationStatus() {
        runOnUiThread(new TaskRunner(this, "gathukNotif", new JSONObject(Map.of("aktif", Notifications.notificationsAllowed(this))), 1));
    }

    public void sendPushToken() {
        // onPageFinished calls this after every load, so WebTask kind 1 runs again on each page.
        runOnUiThread(new WebTask(this, 1));
    }

    private boolean held(String permission) {
        return PermissionChecks.checkSelfPermission(this, permission) == 0;
    }

    // Grants the camera and microphone resources whose permission the app holds.
    public void handlePermissionRequest(PermissionRequest request) {
        ArrayList<String> granted = new ArrayList<>();
        for (String resource : request.getResources()) {
            // A resource is granted only when its matching permission is held: a request for video
            // and audio with only CAMERA held grants just the video; other resource types are
            // never granted.
            if (resource.equals(PermissionRequest.RESOURCE_VIDEO_CAPTURE) && held("android.permission.CAMERA")
                    || resource.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE) && held("android.permission.RECORD_AUDIO")) {
                granted.add(resource);
            }
        }
        if (granted.isEmpty()) {
            // Denying outright, rather than leaving the request open, makes the page's media
            // request fail at once.
            request.deny();
        } else {
            request.grant(granted.toArray(new String[0]));
        }
    }

    private final class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            pageLoaded = true;
            sendPushToken();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Only a failed main document swaps in OFFLINE; a failed image or script leaves the
            // page as it is.
            if (request.isForMainFrame()) {
                view.loadDataWithBaseURL(null, OFFLINE, "text/html", "utf-8", null);
            }
        }
    }

    private final class ChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Only an origin whose host equals getHomeHost() may get location, and any other is
            // refused. retain false means no answer is remembered, so each request is decided
            // again.
            if (!getHomeHost().equals(Uri.parse(origin).getHost())) {
                callback.invoke(origin, false, false);
            } else if (held("android.permission.ACCESS_FINE_LOCATION") || held("android.permission.ACCESS_COARSE_LOCATION")) {
                callback.invoke(origin, true, false);
            } else {
                pendingGeolocation = new Pair(origin, callback);
                geolocationLauncher.launch(new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"});
            }
        }

        @Override
        public void onPermissionRequest(PermissionRequest request) {
            runOnUiThread(new TaskDispatcher(1, request, MainActivity.this));
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
            // An earlier chooser that is still open is answered with null, meaning cancelled,
            // before the new callback replaces it.
            if (fileChooserCallback != null) {
                fileChooserCallback.onReceiveValue(null);
            }
            fileChooserCallback = callback;
            Intent chooser = Intent.createChooser(params.createIntent()
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, params.getMode() == FileChooserParams.MODE_OPEN_MULTIPLE), null);
            // Reset first, so that a failure below leaves no stale URI from an earlier chooser.
            cameraImageUri = null;
            try {
                File folder = new File(getCacheDir(), "foto");
                folder.mkdirs();
                // getUriForFile throws IllegalArgumentException when cache/foto is not configured
                // for the <package>.berkas provider; the chooser then opens without a camera
                // entry.
                cameraImageUri = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".berkas",
                        new File(folder, "kamera-" + System.currentTimeMillis() + ".jpg"));
                // The grant flags let the camera app write the photo to cameraImageUri.
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {camera});
            } catch (IllegalArgumentException e) {
                Log.w("MainActivity", "No camera output", e);
            }
            fileChooserLauncher.launch(chooser);
            return true;
        }
    }
}
