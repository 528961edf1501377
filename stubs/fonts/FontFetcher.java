// Stand-in for emoji2's font fetcher (FontsContract).
package fonts;

import android.content.Context;

import core.FontResult;

public interface FontFetcher {
    FontResult fetch(Context context) throws Exception;
}
