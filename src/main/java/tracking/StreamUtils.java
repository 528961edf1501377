/*
 * Starts trip tracking by passing LacakService its URL and title through the "lacak" preferences.
 */
package tracking;

import android.content.Context;
import android.content.Intent;

import com.gathuk.app.LacakService;

public final class StreamUtils {
    private StreamUtils() {
    }

    // Saves the trip's address and title, then starts the tracking service, which reads them back.
    public static void startTracking(Context context, String url, String title) {
        // apply() makes the values visible to readers in this process at once, before the disk
        // write finishes.
        context.getSharedPreferences("lacak", 0).edit().putString("url", url).putString("judul", title).apply();
        context.startForegroundService(new Intent(context, LacakService.class));
    }
}
