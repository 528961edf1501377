// Stand-in for Firebase's SharedPreferencesQueue: entries saved under one key, separator-joined.
package queue;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public final class PreferencesQueue {
    public final ArrayDeque<String> items = new ArrayDeque<>();
    public final SharedPreferences preferences;
    public final String key;
    public final String separator;

    /**
     * Starts empty and does not read the stored entries, which Firebase's queue loads when it is
     * created.
     */
    public PreferencesQueue(SharedPreferences preferences, String key, String separator) {
        this.preferences = preferences;
        this.key = key;
        this.separator = separator;
    }
}
