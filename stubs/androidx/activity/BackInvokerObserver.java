// Stand-in for AndroidX activity's lifecycle observer binding a back dispatcher to its activity.
package androidx.activity;

import host.HostActivity;

public final class BackInvokerObserver {
    public final OnBackPressedDispatcher dispatcher;
    public final HostActivity activity;

    public BackInvokerObserver(OnBackPressedDispatcher dispatcher, HostActivity activity) {
        this.dispatcher = dispatcher;
        this.activity = activity;
    }
}
