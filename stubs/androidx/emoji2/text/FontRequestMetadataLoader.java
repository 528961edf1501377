// Stand-in for emoji2's font-request metadata loader: a context, a font fetcher, a lock and the load callback.
package androidx.emoji2.text;

import android.content.Context;

import core.FontResult;
import emoji.LoadCallback;
import fonts.FontFetcher;

public final class FontRequestMetadataLoader {
    public final Context context;
    public final FontFetcher fontProviderHelper;
    public final Object lock = new Object();
    public LoadCallback callback;

    public FontRequestMetadataLoader(Context context, FontFetcher fontProviderHelper, LoadCallback callback) {
        this.context = context;
        this.fontProviderHelper = fontProviderHelper;
        this.callback = callback;
    }

    public FontResult retrieveFontInfo() throws Exception {
        return fontProviderHelper.fetch(context);
    }

    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
