/*
 * Holds the activity and a loading flag for rewarded-ad requests, and reports each outcome to the
 * page by posting a TaskRunner to the UI thread.
 */
package app.actions;

import android.app.Activity;

import com.gathuk.app.MainActivity;

import org.json.JSONObject;

import java.util.Map;

// Loads rewarded ads for the page and tells it the outcome through gathukIklanHasil.
public final class RewardedAdHelper {
    public final Activity activity;
    public boolean loading;

    public RewardedAdHelper(Activity activity) {
        this.activity = activity;
    }

    public void sendResult(String pesan, boolean ok) {
        MainActivity host = (MainActivity) activity;
        // Map.of rejects null values, so pesan must not be null, and the cast throws unless the
        // activity is a MainActivity.
        host.runOnUiThread(new TaskRunner(host, "gathukIklanHasil", new JSONObject(Map.of("ok", ok, "pesan", pesan)), 1));
    }
}
