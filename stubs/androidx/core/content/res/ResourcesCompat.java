// Stand-in for AndroidX core's ResourcesCompat: its FontCallback stores the delivered typeface.
package androidx.core.content.res;

import android.graphics.Typeface;

public final class ResourcesCompat {
    public static class FontCallback {
        public Typeface typeface;

        /**
         * Stores the typeface here, while in AndroidX this method is abstract.
         */
        public void onFontRetrieved(Typeface typeface) {
            this.typeface = typeface;
        }
    }
}
