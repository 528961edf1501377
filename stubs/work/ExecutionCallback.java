// Stand-in for WorkManager's ExecutionListener.
package work;

import model.WorkId;

public interface ExecutionCallback {
    void onExecuted(WorkId id, boolean needsReschedule);
}
