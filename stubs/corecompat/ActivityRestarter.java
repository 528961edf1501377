// Stand-in for AndroidX core's ActivityRecreator: the main handler and the framework members found by reflection.
package corecompat;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

public final class ActivityRestarter {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Field mainThreadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    public static final Method performStopWithReasonMethod = method("performStopActivity", IBinder.class, boolean.class, String.class);
    public static final Method performStopMethod = method("performStopActivity", IBinder.class, boolean.class);
    /**
     * Looked up on every API level, where AndroidX looks this method up only on API 26 and 27 and
     * leaves it null elsewhere.
     */
    public static final Method relaunchMethod = method("requestRelaunchActivity", IBinder.class, List.class, List.class,
            int.class, boolean.class, Configuration.class, Configuration.class, boolean.class, boolean.class);

    private static Field field(String name) {
        try {
            Field found = Activity.class.getDeclaredField(name);
            found.setAccessible(true);
            return found;
        } catch (Throwable e) {
            return null;
        }
    }

    private static Method method(String name, Class<?>... types) {
        try {
            Method found = Class.forName("android.app.ActivityThread").getDeclaredMethod(name, types);
            found.setAccessible(true);
            return found;
        } catch (Throwable e) {
            return null;
        }
    }
}
