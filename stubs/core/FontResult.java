// Stand-in for AndroidX core's FontsContractCompat.FontInfo: a result code and the font's uri.
package core;

import android.net.Uri;

public final class FontResult {
    public final int resultCode;
    public final Uri uri;

    public FontResult(int resultCode, Uri uri) {
        this.resultCode = resultCode;
        this.uri = uri;
    }
}
