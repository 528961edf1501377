// Stand-in for WorkManager's Logger: writes to android.util.Log.
package p0;

import android.util.Log;

public final class w_2 {
    private static final w_2 INSTANCE = new w_2();

    public static w_2 e() {
        return INSTANCE;
    }

    public void a(String tag, String message) {
        Log.d(tag, message);
    }

    public void h(String tag, String message) {
        Log.w(tag, message);
    }

    public void d(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
