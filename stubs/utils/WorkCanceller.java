// Stand-in for WorkManager's CancelWorkRunnable, androidx.tracing's name trim and TypefaceCompatUtil's file mapping.
package utils;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import work.WorkManagerBridge;

import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class WorkCanceller {
    public static final int CANCELLED = 5;

    public static void cancelWorkById(WorkManagerBridge manager, String id) {
        manager.database.db.execSQL("UPDATE workspec SET state=? WHERE id=?", new Object[] {CANCELLED, id});
    }

    public static String traceTag(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }

    // A mapping stays valid after its file is closed, so a failed close keeps the buffer.
    public static MappedByteBuffer mapFontFile(Context context, Uri uri) {
        MappedByteBuffer buffer = null;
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
