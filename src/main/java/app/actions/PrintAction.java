package app.actions;

import core.Done;
import functions.ResultSupplier;

// Prints the page that the app's WebView shows.
public final class PrintAction implements ResultSupplier {
    private final WebAppBridge bridge;
    private final String judul;

    public PrintAction(WebAppBridge bridge, String judul) {
        this.bridge = bridge;
        this.judul = judul;
    }

    @Override
    public Object call() {
        PrintPageClient.print(bridge.activity, bridge.activity.getWebView(), judul);
        return Done.INSTANCE;
    }
}
