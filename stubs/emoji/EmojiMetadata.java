// Stand-in for emoji2's MetadataRepo: the typeface and the metadata read from its file.
package emoji;

import android.graphics.Typeface;

public final class EmojiMetadata {
    public final Typeface typeface;
    public final int size;

    public EmojiMetadata(Typeface typeface, int size) {
        this.typeface = typeface;
        this.size = size;
    }
}
