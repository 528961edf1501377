// Stand-in for the Kotlin runtime's buildList support and AndroidX core's TypefaceCompat implementation.
package shared;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

import collections.ListBuilder;
import core.FontResult;

public class CompatSupport {
    public static ListBuilder buildList(ListBuilder builder) {
        return builder;
    }

    public Typeface createFromFontInfo(Context context, FontResult[] fonts, int style) {
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r")) {
            return new Typeface.Builder(fd.getFileDescriptor()).build();
        } catch (Exception e) {
            return null;
        }
    }
}
