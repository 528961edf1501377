// Stand-in for a priority thread factory: the priority and StrictMode policy its threads take.
package concurrent;

import android.os.StrictMode;

public final class PriorityThreadFactory {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityThreadFactory(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }
}
