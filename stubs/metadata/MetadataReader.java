// Stand-in for emoji2's MetadataListReader: here it reads only the font file's size.
package metadata;

import java.nio.MappedByteBuffer;

public final class MetadataReader {
    public static int read(MappedByteBuffer buffer) {
        return buffer.capacity();
    }
}
