/*
 * WebViewClient that prints its WebView's page once loading finishes; its static print helper,
 * which PrintAction also uses, sends any WebView to the system PrintManager.
 */
package app.actions;

import android.content.Context;
import android.print.PrintManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// Prints the page of an off-screen WebView once, when it has loaded.
public final class PrintPageClient extends WebViewClient {
    private final Context context;
    private final String title;
    /**
     * Set on the first onPageFinished, so later finishes in the same WebView print nothing more.
     */
    private boolean printed;

    public PrintPageClient(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!printed) {
            printed = true;
            print(context, view, title);
        }
    }

    static void print(Context context, WebView view, String title) {
        // Null attributes leave paper and layout to the system print dialog.
        context.getSystemService(PrintManager.class).print(title, view.createPrintDocumentAdapter(title), null);
    }
}
