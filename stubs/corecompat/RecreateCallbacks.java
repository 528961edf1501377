// Stand-in for AndroidX core's ActivityRecreator lifecycle callbacks: watch the activity being recreated.
package corecompat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class RecreateCallbacks implements Application.ActivityLifecycleCallbacks {
    public final Activity activity;
    public Object token;

    public RecreateCallbacks(Activity activity) {
        this.activity = activity;
    }

    /**
     * All callbacks are empty, while AndroidX's callbacks track the watched activity's start,
     * pause and destruction.
     */
    public void onActivityCreated(Activity a, Bundle state) {
    }

    public void onActivityStarted(Activity a) {
    }

    public void onActivityResumed(Activity a) {
    }

    public void onActivityPaused(Activity a) {
    }

    public void onActivityStopped(Activity a) {
    }

    public void onActivitySaveInstanceState(Activity a, Bundle state) {
    }

    public void onActivityDestroyed(Activity a) {
    }
}
