// Stand-in for AndroidX core's TypefaceCompat implementation.
package shared;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import core.FontResult;

public class CompatSupport {
    public Typeface createFromFontInfo(Context context, FontResult[] fonts, int style) {
        // Ignores style and takes the first font, where AndroidX picks the closest match.
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r")) {
            return new Typeface.Builder(fd.getFileDescriptor()).build();
        } catch (Exception e) {
            return null;
        }
    }
}
