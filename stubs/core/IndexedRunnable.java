// Stand-in for AndroidX core's recreate helper runnables (27: set the token; 28: unregister the callbacks).
package core;

import android.app.Application;

import corecompat.RecreateCallbacks;

public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public IndexedRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind == 27) {
            ((RecreateCallbacks) target).token = argument;
        } else {
            ((Application) target).unregisterActivityLifecycleCallbacks((RecreateCallbacks) argument);
        }
    }
}
