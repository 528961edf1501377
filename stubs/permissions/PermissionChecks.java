// Stand-in for AndroidX core's ContextCompat.checkSelfPermission.
package permissions;

import android.content.Context;
import android.os.Process;

public final class PermissionChecks {
    private PermissionChecks() {
    }

    public static int checkSelfPermission(Context context, String permission) {
        // Has no null check and no notification-permission special case, unlike ContextCompat.
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
