// Stand-in for a DataStore-backed preference: VALUE_KEY names the value, write keeps the edited prefs.
package prefs;

public final class PrefsStore {
    public static final String VALUE_KEY = "value";
    public MutablePrefs saved;

    public void write(MutablePrefs prefs, String value) {
        saved = prefs;
    }
}
