/*
 * Tests MainActivity, which hosts a WebView, together with the WebAppBridge that it registers
 * under MainActivity.BRIDGE as the page's JavaScript interface. open() launches the activity
 * through create, start and resume, then keeps the WebView's shadow and the bridge. Tests call
 * bridge and client methods as the page or the system would. They read results back from
 * Robolectric: the last evaluated script, started activities and services, requested permissions,
 * toasts and shared preferences. answer() stands in for the system permission dialog, and js()
 * drains the main looper before it reads the last script. This means scripts posted to the main
 * thread are seen.
 */
package com.gathuk.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import app.actions.PrintPageClient;
import app.actions.WebAppBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private ShadowWebView web;
    private WebAppBridge bridge;

    /**
     * Every test starts from a plain launcher intent, and a test that needs another intent calls
     * open again.
     */
    @Before
    public void start() {
        open(new Intent(Intent.ACTION_MAIN));
    }

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        web = shadowOf(activity.getWebView());
        // The cast fails if another type is registered under BRIDGE.
        bridge = (WebAppBridge) web.getJavascriptInterface(MainActivity.BRIDGE);
    }

    private void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    /**
     * Grants the permission first so that permission checks inside the handler agree with the
     * reported result. The codes used are 0 for tracking, 1 for notifications, 2 for camera and
     * microphone, and 3 for page geolocation.
     */
    private void answer(int code, String permission, boolean granted) {
        if (granted) {
            grant(permission);
        }
        // Activity sets this private flag when it requests permissions and clears it only when the
        // framework dispatches the result. Calling onRequestPermissionsResult directly leaves it
        // set, and while it is set a later request in the same test would not be shown.
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED.
        activity.onRequestPermissionsResult(code, new String[] {permission}, new int[] {granted ? 0 : -1});
    }

    private String js() {
        shadowOf(Looper.getMainLooper()).idle();
        // Only the most recent script is kept, and it is null if none was evaluated.
        return web.getLastEvaluatedJavascript();
    }

    private Intent nextStarted() {
        // Each call takes the next recorded start off the queue, and it is null once none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void startsTheMessagingAdsAndTokenOffTheMainThread() throws Exception {
        // Waits for an empty task on the activity's background executor so that the work queued at
        // startup has run.
        activity.background.submit(() -> { }).get();
        assertTrue(ads.MobileAdsSettings.getInstance().initialized);
        assertTrue(com.google.firebase.FirebaseApp.context != null);
        // isBlank() throws if no token was stored under "fcm" in "kabar".
        String token = activity.getSharedPreferences("kabar", 0).getString("fcm", null);
        assertFalse(token.isBlank());
        // No script is expected before a page has loaded.
        assertNull(js());
        web.performSuccessfulPageLoadClientCallbacks();
        activity.getWebView().loadUrl(MainActivity.HOME);
        // The expected call is guarded with window.gathukFcm &&, so it does nothing on a page that
        // defines no handler.
        assertEquals("window.gathukFcm && window.gathukFcm({\"token\":\"" + token + "\"});", js());
        assertEquals("1.5.0", bridge.versi());
    }

    @Test
    public void sharedImageIsHandedToThePageOnce() throws Exception {
        File image = new File(app.getCacheDir(), "shared.png");
        Files.write(image.toPath(), new byte[] {1, 2, 3});
        open(new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image)));
        // The three bytes 1, 2 and 3 encode in base64 as "AQID". The second read is empty because
        // the image is handed over only once.
        assertEquals("data:image/png;base64,AQID", bridge.ambilStruk());
        assertEquals("", bridge.ambilStruk());
    }

    @Test
    public void sharesAnImageThroughTheFileProvider() throws Exception {
        bridge.bagikanGambar("data:image/png;base64,AQID", "Struk");
        Intent chooser = nextStarted();
        assertEquals("Bagikan struk", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority of the shared URI is the one this test expects the FileProvider to be
        // registered under.
        assertEquals("com.gathuk.app.berkas", uri.getAuthority());
        // Reading through the content resolver goes back through the provider, so matching bytes
        // show that the decoded image was written to a file it serves.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
        }
        // A single base64 character cannot be decoded, so the expected result is a toast starting
        // with "Gagal membagikan: " and no share.
        bridge.bagikanGambar("data:image/png;base64,A", "Struk");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Gagal membagikan: "));
        // A data URL without ";base64" starts no chooser.
        bridge.bagikanGambar("data:image/png,AQID", "Struk");
        assertNull(nextStarted());
        // Of the three attempts, only the valid one leaves a file in the cache's foto folder.
        assertEquals(1, new File(app.getCacheDir(), "foto").list().length);
    }

    /**
     * A Robolectric shadow for PrintManager.print. It records each job name and returns null
     * instead of a PrintJob, so nothing is printed.
     */
    @Implements(PrintManager.class)
    public static class RecordingPrints {
        static final List<String> names = new ArrayList<>();

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            names.add(name);
            return null;
        }
    }

    @Test
    @Config(shadows = RecordingPrints.class)
    public void printsUnderTheGivenName() {
        bridge.cetak("Struk 1");
        PrintPageClient client = new PrintPageClient(activity, "Struk 2");
        // onPageFinished is called twice, but only one name is expected from the client, so it
        // prints once.
        client.onPageFinished(activity.getWebView(), "https://app.example");
        client.onPageFinished(activity.getWebView(), "https://app.example");
        assertEquals(List.of("Struk 1", "Struk 2"), RecordingPrints.names);
    }

    @Test
    public void startsTrackingOnlyForTheHomeHostOnceLocationIsHeld() {
        // A URL on another host starts nothing.
        bridge.mulaiLacak("https://lain.example/trip", "Ke pasar");
        assertNull(shadowOf(app).getNextStartedService());
        bridge.mulaiLacak("https://portal.example/trip/1", "Ke pasar");
        // A URL on the page's own host first asks for three permissions.
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        answer(0, "android.permission.ACCESS_FINE_LOCATION", false);
        assertEquals("Izin lokasi dibutuhkan untuk mencatat perjalanan.", ShadowToast.getTextOfLatestToast());
        bridge.mulaiLacak("https://portal.example/trip/1", "Ke pasar");
        // Coarse location alone is enough to start tracking.
        answer(0, "android.permission.ACCESS_COARSE_LOCATION", true);
        assertEquals(LacakService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The trip URL is saved under "url" in "lacak", which is where LacakService is expected to
        // find it.
        assertEquals("https://portal.example/trip/1", app.getSharedPreferences("lacak", 0).getString("url", null));
        bridge.berhentiLacak();
        // Stopping clears everything in "lacak" and stops the service.
        assertTrue(app.getSharedPreferences("lacak", 0).getAll().isEmpty());
        assertEquals(LacakService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void notificationsAreAskedOnceThenSettingsOpen() {
        assertFalse(bridge.notifAktif());
        bridge.mintaNotif();
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The second request arrives while the first is unanswered. It opens the app's
        // notification settings instead of asking again.
        bridge.mintaNotif();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", nextStarted().getAction());
        answer(1, "android.permission.POST_NOTIFICATIONS", true);
        // Granting the permission pushes the new state to the page through gathukNotif.
        assertEquals("window.gathukNotif && window.gathukNotif({\"aktif\":true});", js());
        assertTrue(bridge.notifAktif());
    }

    @Test
    public void adsBillingAndRetryAnswerThePage() {
        bridge.tontonIklan("toko", "pengguna");
        // With no ad ready, tontonIklan answers through gathukIklanHasil with ok false.
        assertTrue(js().contains("gathukIklanHasil({") && web.getLastEvaluatedJavascript().contains("\"ok\":false"));
        activity.adHelper.loading = true;
        bridge.beli("kredit-10", "akun");
        bridge.tontonIklan("toko", "pengguna");
        // Only the last script is checked. The billing answer being last shows that tontonIklan,
        // while an ad was loading, evaluated no script after it.
        assertTrue(js().startsWith("window.gathukPlayHasil && window.gathukPlayHasil({\"ok\":false"));
        assertTrue(web.getLastEvaluatedJavascript().contains("Kredit"));
        activity.adHelper.loading = false;
        activity.getWebView().loadUrl("https://lain.example");
        bridge.tontonIklan("toko", "pengguna");
        // The same reasoning holds here: from another host, tontonIklan must not evaluate a script
        // that replaces the billing answer.
        assertTrue(js().contains("gathukPlayHasil"));
        // A main-frame error with a null error object must show an error page whose retry calls
        // cobaLagi.
        web.getWebViewClient().onReceivedError(activity.getWebView(), new MainFrame(), null);
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("GathukApp.cobaLagi()"));
        bridge.cobaLagi();
        // Retrying loads the dashboard URL.
        assertEquals("https://portal.example/dashboard", web.getLastLoadedUrl());
    }

    @Test
    public void fileChooserAnswersThePageCallback() {
        Uri a = Uri.parse("content://x/a");
        Uri b = Uri.parse("content://x/b");
        Intent several = new Intent();
        several.setClipData(new ClipData("f", new String[] {"*/*"}, new ClipData.Item(a)));
        several.getClipData().addItem(new ClipData.Item(b));
        // Several picked files come from ClipData in their order, and a single file comes from
        // getData.
        assertArrayEquals(new Uri[] {a, b}, choose(Activity.RESULT_OK, several));
        assertArrayEquals(new Uri[] {a}, choose(Activity.RESULT_OK, new Intent().setData(a)));
        // RESULT_OK with no data means the camera was used, so the answer is the camera file under
        // /foto.
        Uri[] camera = choose(Activity.RESULT_OK, null);
        assertTrue(camera[0].getPath().startsWith("/foto/kamera-"));
        assertNull(choose(Activity.RESULT_CANCELED, null));
    }

    /**
     * Starts at a non-null sentinel so that a callback given null can be told apart from no
     * callback. The camera intent must be the first initial intent of the chooser, and its
     * "output" extra (MediaStore.EXTRA_OUTPUT) must be the activity's cameraImageUri.
     */
    private Uri[] choose(int resultCode, Intent data) {
        Uri[][] answer = {new Uri[] {Uri.EMPTY}};
        web.getWebChromeClient().onShowFileChooser(activity.getWebView(), uris -> answer[0] = uris, new Params());
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent camera = chooser.<Intent>getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS, Intent.class)[0];
        assertEquals(activity.cameraImageUri, camera.getParcelableExtra("output"));
        shadowOf(activity).receiveResult(chooser, resultCode, data);
        return answer[0];
    }

    @Test
    public void pagePermissionsOnlyForTheHomeHostAsFarAsHeld() {
        boolean[] geo = new boolean[2];
        WebChromeClient chrome = web.getWebChromeClient();
        // The callback keeps any true it was ever given, so geo[0] stays false only if another
        // host is never allowed.
        chrome.onGeolocationPermissionsShowPrompt("https://lain.example", (origin, allow, retain) -> geo[0] = allow || geo[0]);
        assertFalse(geo[0]);
        chrome.onGeolocationPermissionsShowPrompt("https://portal.example", (origin, allow, retain) -> geo[1] = allow);
        // The home host's prompt waits for the location permission, answered here under code 3.
        answer(3, "android.permission.ACCESS_FINE_LOCATION", true);
        assertTrue(geo[1]);

        Request other = new Request("https://lain.example", PermissionRequest.RESOURCE_VIDEO_CAPTURE);
        chrome.onPermissionRequest(other);
        assertTrue(other.denied);
        Request page = new Request("https://portal.example", PermissionRequest.RESOURCE_VIDEO_CAPTURE, PermissionRequest.RESOURCE_AUDIO_CAPTURE);
        chrome.onPermissionRequest(page);
        // Video and audio capture map to two Android permissions.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // With only CAMERA granted, only video capture is passed on to the page.
        answer(2, "android.permission.CAMERA", true);
        assertArrayEquals(new String[] {PermissionRequest.RESOURCE_VIDEO_CAPTURE}, page.granted);
    }

    @Test
    public void backGoesBackInHistoryThenLeaves() {
        web.setCanGoBack(true);
        activity.onBackPressed();
        // With history, back goes back once in the WebView. Without history, the activity
        // finishes.
        assertEquals(1, web.getGoBackInvocations());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * The least a file chooser request needs: open mode, images only and no capture.
     */
    private static final class Params extends WebChromeClient.FileChooserParams {
        public int getMode() { return MODE_OPEN; }
        public String[] getAcceptTypes() { return new String[] {"image/*"}; }
        public boolean isCaptureEnabled() { return false; }
        public CharSequence getTitle() { return null; }
        public String getFilenameHint() { return null; }
        public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
    }

    /**
     * Records whether the activity granted, and what, or denied.
     */
    private static final class Request extends PermissionRequest {
        private final Uri origin;
        private final String[] resources;
        String[] granted;
        boolean denied;

        Request(String origin, String... resources) {
            this.origin = Uri.parse(origin);
            this.resources = resources;
        }

        public Uri getOrigin() { return origin; }
        public String[] getResources() { return resources; }
        public void grant(String[] resources) { granted = resources; }
        public void deny() { denied = true; }
    }

    /**
     * A main-frame GET for HOME, used to trigger the page-load error path.
     */
    private static final class MainFrame implements WebResourceRequest {
        public Uri getUrl() { return Uri.parse(MainActivity.HOME); }
        public boolean isForMainFrame() { return true; }
        public boolean isRedirect() { return false; }
        public boolean hasGesture() { return false; }
        public String getMethod() { return "GET"; }
        public Map<String, String> getRequestHeaders() { return Map.of(); }
    }
}
