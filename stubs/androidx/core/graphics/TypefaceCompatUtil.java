// Stand-in for AndroidX core's TypefaceCompatUtil: maps a font file into memory.
package androidx.core.graphics;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class TypefaceCompatUtil {
    // A mapping stays valid after its file is closed, so a failed close keeps the buffer.
    public static MappedByteBuffer mmap(Context context, Uri uri) {
        MappedByteBuffer buffer = null;
        // The AndroidX mmap also takes a CancellationSignal and passes it to openFileDescriptor,
        // where this one passes null.
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(uri, "r", null);
                FileInputStream in = new FileInputStream(fd.getFileDescriptor())) {
            FileChannel channel = in.getChannel();
            buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
        } catch (Exception e) {
            // Not openable (or not closable): the caller treats null as "unable to open".
        }
        return buffer;
    }
}
