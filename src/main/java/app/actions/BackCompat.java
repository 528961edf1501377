/*
 * Thin wrappers over platform APIs: read the shared stream extra as a Uri, register a back
 * callback at overlay priority, and cast an object to the platform back-callback type.
 */
package app.actions;

import android.content.Intent;
import android.net.Uri;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class BackCompat {

    public static Object getStreamUri(final Intent intent) {
        // Uses the typed getParcelableExtra overload, which only exists from API 33.
        return intent.getParcelableExtra("android.intent.extra.STREAM", Uri.class);
    }

    public static void registerBackCallback(final OnBackInvokedDispatcher dispatcher, final androidx.activity.BackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }

    public static OnBackInvokedCallback asBackCallback(final Object callback) {
        return (OnBackInvokedCallback)callback;
    }
}
