/*
 * Kotlin no-argument action that prints the bridge activity's WebView under the title judul,
 * through PrintPageClient.print.
 */
package app.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Prints the page that the app's WebView shows.
public final class PrintAction implements Function0 {
    private final WebAppBridge bridge;
    private final String judul;

    public PrintAction(WebAppBridge bridge, String judul) {
        this.bridge = bridge;
        this.judul = judul;
    }

    @Override
    public Object invoke() {
        // WebView calls must happen on the UI thread, so this action must be invoked there.
        PrintPageClient.print(bridge.activity, bridge.activity.getWebView(), judul);
        return Unit.INSTANCE;
    }
}
