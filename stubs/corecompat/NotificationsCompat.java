// Stand-in for AndroidX core's NotificationManagerCompat: wraps the platform NotificationManager.
package corecompat;

import android.app.NotificationManager;
import android.content.Context;

public final class NotificationsCompat {
    public final NotificationManager manager;

    public NotificationsCompat(Context context) {
        manager = context.getSystemService(NotificationManager.class);
    }
}
