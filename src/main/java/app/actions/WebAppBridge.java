/*
 * Object exposed to a WebView's JavaScript. Each annotated method can be called from the page, and
 * most hand their work to postToUiThread, which wraps it in a host-checked TaskDispatcher run on
 * the activity's UI thread. Two methods answer synchronously from activity state, and cobaLagi
 * goes straight to the UI thread without the host check.
 */
package app.actions;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.gathuk.app.MainActivity;

import corecompat.NotificationsCompat;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import permissions.PermissionChecks;

public final class WebAppBridge {
    public final MainActivity activity;

    public WebAppBridge(final MainActivity activity) {
        this.activity = activity;
    }

    /**
     * JavaScript-interface calls arrive off the UI thread, so work is posted; the wrapped action
     * is skipped if the WebView has left the home host by the time it runs.
     */
    public final void postToUiThread(final Function0 action) {
        this.activity.runOnUiThread(new TaskDispatcher(0, this, action));
    }

    @JavascriptInterface
    public final String ambilStruk() {
        final MainActivity activity = this.activity;
        final String sharedImageDataUrl = activity.sharedImageDataUrl;
        String dataUrl;
        // Returns the pending shared image data URL, or an empty string when there is none, and
        // clears it so each image is handed out once.
        if (sharedImageDataUrl == null) {
            dataUrl = "";
        }
        else {
            dataUrl = sharedImageDataUrl;
        }
        activity.sharedImageDataUrl = null;
        return dataUrl;
    }

    @JavascriptInterface
    public final void bagikanGambar(final String dataUrl, final String judul) {
        // Null strings from JavaScript make these checks throw before anything is posted.
        Intrinsics.checkNotNullParameter(dataUrl, "dataUrl");
        Intrinsics.checkNotNullParameter(judul, "judul");
        this.postToUiThread(new ActionTask(this, dataUrl, judul, 1));
    }

    @JavascriptInterface
    public final void beli(final String produk, final String akun) {
        Intrinsics.checkNotNullParameter(produk, "produk");
        Intrinsics.checkNotNullParameter(akun, "akun");
        this.postToUiThread(new ResultTask(this, produk, akun));
    }

    @JavascriptInterface
    public final void berhentiLacak() {
        this.postToUiThread(new ResultTask(this, 0));
    }

    @JavascriptInterface
    public final void cetak(final String judul) {
        Intrinsics.checkNotNullParameter(judul, "judul");
        this.postToUiThread(new PrintAction(this, judul));
    }

    @JavascriptInterface
    public final void cetakHtml(final String html, final String judul) {
        Intrinsics.checkNotNullParameter(html, "html");
        Intrinsics.checkNotNullParameter(judul, "judul");
        this.postToUiThread(new ActionTask(this, html, judul, 0));
    }

    @JavascriptInterface
    public final void cobaLagi() {
        final MainActivity activity = this.activity;
        // Unlike the other actions, this one bypasses postToUiThread, so it runs whichever host
        // the WebView shows.
        activity.runOnUiThread(new WebTask(activity, 2));
    }

    @JavascriptInterface
    public final void mintaNotif() {
        this.postToUiThread(new ResultTask(this, 1));
    }

    @JavascriptInterface
    public final void mulaiLacak(final String alamat, final String judul) {
        Intrinsics.checkNotNullParameter(alamat, "alamat");
        Intrinsics.checkNotNullParameter(judul, "judul");
        this.postToUiThread(new ActionTask(this, alamat, judul, 3));
    }

    @JavascriptInterface
    public final boolean notifAktif() {
        final MainActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "ctx");
        // On API 33 and above, a missing POST_NOTIFICATIONS grant returns false at once; otherwise
        // the answer comes from the notification manager's enabled setting.
        return Build.VERSION.SDK_INT >= 33 && PermissionChecks.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0 ? false
                : new NotificationsCompat(activity).manager.areNotificationsEnabled();
    }

    @JavascriptInterface
    public final void tontonIklan(final String toko, final String pengguna) {
        Intrinsics.checkNotNullParameter(toko, "toko");
        Intrinsics.checkNotNullParameter(pengguna, "pengguna");
        this.postToUiThread(new ActionTask(this, toko, pengguna, 2));
    }

    @JavascriptInterface
    public final String versi() {
        return "1.5.0";
    }
}
