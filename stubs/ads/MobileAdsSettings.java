// Stand-in for the Mobile Ads SDK's initialization manager. There is no ad network here: initialization completes at once.
package ads;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class MobileAdsSettings {
    private static final MobileAdsSettings INSTANCE = new MobileAdsSettings();
    public final Object lock = new Object();
    public final Object initLock = new Object();
    public boolean initializing;
    public boolean initialized;
    public final ArrayList<Function1> listeners = new ArrayList<>();
    public final Service service = new Service();
    public final Object settings = new Object();
    public Context context;

    public static MobileAdsSettings getInstance() {
        return INSTANCE;
    }

    public void configure(Context context) throws RemoteException {
        this.context = context.getApplicationContext();
    }

    public void initialize() {
        if (service.callback != null) {
            service.callback.run();
        }
    }

    public void notifyInitialized() {
        ArrayList<Function1> waiting;
        synchronized (lock) {
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Function1 listener : waiting) {
            listener.invoke(initialized);
        }
    }

    /** The SDK's remote service: keeps the completion callback. */
    public static final class Service {
        InitCallback callback;

        public void registerInitCallback(InitCallback callback) throws RemoteException {
            this.callback = callback;
        }

        public void setAdapter(Object adapter) throws RemoteException {
        }
    }
}
