// Stand-in for AndroidX core's recreate helper runnables (27: set the token; 28: unregister the callbacks).
package core;

import android.app.Application;

import corecompat.RecreateCallbacks;

public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object a;
    public final Object b;

    public IndexedRunnable(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        if (kind == 27) {
            ((RecreateCallbacks) a).token = b;
        } else {
            ((Application) a).unregisterActivityLifecycleCallbacks((RecreateCallbacks) b);
        }
    }
}
