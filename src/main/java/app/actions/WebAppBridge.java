package app.actions;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.gathuk.app.MainActivity;

import corecompat.NotificationsCompat;
import functions.ResultSupplier;
import intrinsics.Checks;
import permissions.PermissionChecks;

public final class WebAppBridge {
    public final MainActivity activity;

    public WebAppBridge(final MainActivity activity) {
        this.activity = activity;
    }

    public final void postToUiThread(final ResultSupplier a) {
        this.activity.runOnUiThread(new TaskDispatcher(0, this, a));
    }

    @JavascriptInterface
    public final String ambilStruk() {
        final MainActivity activity = this.activity;
        final String sharedImageDataUrl = activity.sharedImageDataUrl;
        String dataUrl;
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
        Checks.checkNotNullParameter(dataUrl, "dataUrl");
        Checks.checkNotNullParameter(judul, "judul");
        this.postToUiThread(new ActionTask(this, dataUrl, judul, 1));
    }

    @JavascriptInterface
    public final void beli(final String produk, final String akun) {
        Checks.checkNotNullParameter(produk, "produk");
        Checks.checkNotNullParameter(akun, "akun");
        this.postToUiThread(new ResultTask(this, produk, akun));
    }

    @JavascriptInterface
    public final void berhentiLacak() {
        this.postToUiThread(new ResultTask(this, 0));
    }

    @JavascriptInterface
    public final void cetak(final String judul) {
        Checks.checkNotNullParameter(judul, "judul");
        this.postToUiThread(new PrintAction(this, judul));
    }

    @JavascriptInterface
    public final void cetakHtml(final String html, final String judul) {
        Checks.checkNotNullParameter(html, "html");
        Checks.checkNotNullParameter(judul, "judul");
        this.postToUiThread(new ActionTask(this, html, judul, 0));
    }

    @JavascriptInterface
    public final void cobaLagi() {
        final MainActivity activity = this.activity;
        activity.runOnUiThread(new WebTask(activity, 2));
    }

    @JavascriptInterface
    public final void mintaNotif() {
        this.postToUiThread(new ResultTask(this, 1));
    }

    @JavascriptInterface
    public final void mulaiLacak(final String alamat, final String judul) {
        Checks.checkNotNullParameter(alamat, "alamat");
        Checks.checkNotNullParameter(judul, "judul");
        this.postToUiThread(new ActionTask(this, alamat, judul, 3));
    }

    @JavascriptInterface
    public final boolean notifAktif() {
        final MainActivity activity = this.activity;
        Checks.checkNotNullParameter(activity, "ctx");
        return Build.VERSION.SDK_INT >= 33 && PermissionChecks.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS") != 0 ? false
                : new NotificationsCompat(activity).manager.areNotificationsEnabled();
    }

    @JavascriptInterface
    public final void tontonIklan(final String toko, final String pengguna) {
        Checks.checkNotNullParameter(toko, "toko");
        Checks.checkNotNullParameter(pengguna, "pengguna");
        this.postToUiThread(new ActionTask(this, toko, pengguna, 2));
    }

    @JavascriptInterface
    public final String versi() {
        return "1.5.0";
    }
}
