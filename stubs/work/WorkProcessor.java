// Stand-in for WorkManager's Processor: its lock and execution listeners.
package work;

import java.util.ArrayList;

public final class WorkProcessor {
    public final Object lock = new Object();
    public final ArrayList<ExecutionCallback> listeners = new ArrayList<>();
}
