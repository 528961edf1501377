// Stand-in for emoji2's font-request loader: a context, c fetcher, d lock, h callback.
package androidx.emoji2.text;

import android.content.Context;

import core.FontResult;
import emoji.LoadCallback;
import fonts.FontFetcher;

public final class q_2 {
    public final Context a;
    public final FontFetcher c;
    public final Object d = new Object();
    public LoadCallback h;

    public q_2(Context a, FontFetcher c, LoadCallback h) {
        this.a = a;
        this.c = c;
        this.h = h;
    }

    public FontResult c() throws Exception {
        return c.fetch(a);
    }

    public void b() {
        synchronized (d) {
            h = null;
        }
    }
}
