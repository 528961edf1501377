// Stand-in for DataStore's MutablePreferences.
package prefs;

import java.util.HashMap;
import java.util.Map;

public final class MutablePrefs {
    public final Map<String, Object> values = new HashMap<>();

    /**
     * Keys are plain strings rather than DataStore's Preferences.Key, and edits are not refused
     * once the prefs have been written.
     */
    public void set(String key, Object value) {
        values.put(key, value);
    }
}
