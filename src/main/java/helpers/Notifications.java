/*
 * Creates the app's notification channel and reports whether notifications can be posted.
 * LacakService prepares the channel before showing its foreground notification, and MainActivity
 * reports the answer to the page.
 */
package helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import corecompat.NotificationsCompat;
import permissions.PermissionChecks;

// The app's notification channel, and whether the app may post notifications.
public final class Notifications {
    public static final String CHANNEL = "gathuk";

    private Notifications() {
    }

    public static void prepareNotifications(Context context) {
        // Creating a channel whose id already exists makes no second one, so this can run before
        // every foreground start.
        new NotificationsCompat(context).manager.createNotificationChannel(
                new NotificationChannel(CHANNEL, "Gathuk", NotificationManager.IMPORTANCE_DEFAULT));
    }

    public static boolean notificationsAllowed(Context context) {
        // On API 33 and up, POST_NOTIFICATIONS must also be granted; below 33, only the user's
        // enabled setting counts.
        return !(Build.VERSION.SDK_INT >= 33
                && PermissionChecks.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0)
                && new NotificationsCompat(context).manager.areNotificationsEnabled();
    }
}
