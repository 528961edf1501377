// Stand-in for the Firebase app/messaging start-up: records the application context once.
package lifecycle;

import android.content.Context;

public final class Closer {
    public static Context context;

    private Closer() {
    }

    public static synchronized void initialize(Context applicationContext) {
        if (context == null) {
            context = applicationContext;
        }
    }
}
