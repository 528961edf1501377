package helpers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.io.Closeable;
import java.io.IOException;

import corecompat.NotificationsCompat;
import permissions.PermissionChecks;

public final class Closer {
    public static final String CHANNEL = "gathuk";

    private Closer() {
    }

    // Closes the stream; a failure to close is added to the error already in flight.
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            cause.addSuppressed(closeError);
        }
    }

    public static void prepareNotifications(Context context) {
        new NotificationsCompat(context).manager.createNotificationChannel(
                new NotificationChannel(CHANNEL, "Gathuk", NotificationManager.IMPORTANCE_DEFAULT));
    }

    public static boolean notificationsAllowed(Context context) {
        return !(Build.VERSION.SDK_INT >= 33
                && PermissionChecks.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0)
                && new NotificationsCompat(context).manager.areNotificationsEnabled();
    }
}
