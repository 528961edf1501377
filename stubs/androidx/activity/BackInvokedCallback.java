// Stand-in for AndroidX Activity's OnBackInvokedCallback wrapper: runs the back action it was given.
package androidx.activity;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallback implements OnBackInvokedCallback {
    private final Runnable onBack;

    public BackInvokedCallback(Runnable onBack) {
        this.onBack = onBack;
    }

    @Override
    public void onBackInvoked() {
        onBack.run();
    }
}
