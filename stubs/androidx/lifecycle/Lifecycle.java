// Stand-in for AndroidX lifecycle's Lifecycle: its events.
package androidx.lifecycle;

public abstract class Lifecycle {
    /**
     * Only two events here, while AndroidX also has ON_CREATE, ON_START, ON_RESUME, ON_DESTROY and
     * ON_ANY.
     */
    public enum Event {
        ON_PAUSE,
        ON_STOP
    }
}
