/*
 * Runs one of three bridge follow-ups chosen by kind when invoked: clearing the "lacak"
 * preferences and stopping LacakService, leading the user toward enabling notifications, or
 * answering a billing request with a fixed refusal. Every branch reads bridge.activity and returns
 * Unit.
 */
package app.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import billing.BillingHelper;
import com.gathuk.app.LacakService;
import com.gathuk.app.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import helpers.Notifications;
import kotlin.jvm.internal.Intrinsics;
import permissions.PermissionChecks;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultTask implements Function0 {
    /**
     * 0 and 1 select their branches; any other value, including the 2 set by the three-argument
     * constructor, runs the billing reply.
     */
    public final int kind;
    public final WebAppBridge bridge;

    public ResultTask(WebAppBridge bridge, int kind) {
        this.kind = kind;
        this.bridge = bridge;
    }

    // Always takes the last branch; the text arguments are not used.
    public ResultTask(WebAppBridge bridge, String first, String second) {
        this.kind = 2;
        this.bridge = bridge;
    }

    @Override
    public final Object invoke() {
        WebAppBridge bridge = this.bridge;
        switch (this.kind) {
            case 0:
                Context context = bridge.activity;
                // apply writes asynchronously, so the cleared values may reach disk after the
                // service stop is requested.
                context.getSharedPreferences("lacak", 0).edit().clear().apply();
                context.stopService(new Intent(context, LacakService.class));
                return Unit.INSTANCE;
            case 1:
                MainActivity mainActivity = bridge.activity;
                Notifications.prepareNotifications(mainActivity);
                // When notifications are already allowed, only the status is reported and nothing
                // is requested.
                if (Notifications.notificationsAllowed(mainActivity)) {
                    mainActivity.sendNotificationStatus();
                } else if (Build.VERSION.SDK_INT < 33 || PermissionChecks.checkSelfPermission(mainActivity, "android.permission.POST_NOTIFICATIONS") == 0 || mainActivity.getSharedPreferences("kabar", 0).getBoolean("pernah_ditolak", false)) {
                    try {
                        mainActivity.startActivity(new Intent("android.settings.APP_NOTIFICATION_SETTINGS").putExtra("android.provider.extra.APP_PACKAGE", mainActivity.getPackageName()));
                    } catch (Exception e) {
                        mainActivity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + mainActivity.getPackageName())));
                    }
                } else {
                    // The flag is saved before the request launches, so it is set whether the user
                    // grants or denies.
                    mainActivity.getSharedPreferences("kabar", 0).edit().putBoolean("pernah_ditolak", true).apply();
                    mainActivity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                }
                return Unit.INSTANCE;
            default:
                BillingHelper billingHelper = bridge.activity.billing;
                if (billingHelper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tagihan");
                    throw null;
                }
                MainActivity hostActivity = (MainActivity) billingHelper.activity;
                JSONObject result;
                try {
                    // The reply is always ok false with a fixed message, so this branch never
                    // starts a purchase flow.
                    result = new JSONObject().put("ok", false).put("pesan", "Versi aplikasi ini mengisi kredit lewat transfer atau QRIS di halaman Kredit.");
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
                Intrinsics.checkNotNullExpressionValue(result, "put(...)");
                // The reply is posted to the UI thread under a fixed callback name, so it is
                // delivered after invoke returns.
                hostActivity.runOnUiThread(new TaskRunner(hostActivity, "gathukPlayHasil", result, 1));
                return Unit.INSTANCE;
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure leaves the cast unchecked at run time, so the original exception escapes
        // as is; the RuntimeException return type lets callers write throw sneakyThrow(e) to end a
        // branch.
        throw (T) thrown;
    }
}
