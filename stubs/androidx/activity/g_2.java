// Stand-in for AndroidX activity's lifecycle observer binding a back dispatcher to its activity.
package androidx.activity;

import host.HostActivity;

public final class g_2 {
    public final x_2 dispatcher;
    public final HostActivity activity;

    public g_2(x_2 dispatcher, HostActivity activity) {
        this.dispatcher = dispatcher;
        this.activity = activity;
    }
}
