// Stand-in for AndroidX core's FileProvider: shares files of one cache folder (the "cache-path" meta-data) as content URIs.
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileProvider extends ContentProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        File folder = folder(context, authority);
        try {
            // Only files directly inside the one folder named by "cache-path" are accepted. The
            // AndroidX FileProvider reads its roots from an XML paths resource and also serves
            // files in subfolders.
            if (!file.getCanonicalFile().getParentFile().equals(folder)) {
                throw new IllegalArgumentException("Failed to find configured root that contains " + file);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        return new Uri.Builder().scheme("content").authority(authority).appendPath(folder.getName()).appendPath(file.getName()).build();
    }

    private static File folder(Context context, String authority) {
        ProviderInfo info = context.getPackageManager().resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null || info.metaData == null || info.metaData.getString("cache-path") == null) {
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        }
        try {
            return new File(context.getCacheDir(), info.metaData.getString("cache-path")).getCanonicalFile();
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private File file(Uri uri) throws FileNotFoundException {
        File folder = folder(getContext(), uri.getAuthority());
        if (uri.getPathSegments().size() != 2 || !folder.getName().equals(uri.getPathSegments().get(0))) {
            throw new FileNotFoundException(uri.toString());
        }
        return new File(folder, new File(uri.getLastPathSegment()).getName());
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.getLastPathSegment());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type == null ? "application/octet-stream" : type;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Always null in this stub, while AndroidX returns a cursor with the file's display name
        // and size.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // Deletes nothing and returns 0, while AndroidX deletes the file and returns 1 when it
        // succeeds.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        throw new UnsupportedOperationException("No external updates");
    }
}
