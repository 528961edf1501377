// Stand-in for WorkManager's enqueue checks: a continuation's work must not be enqueued already.
package workspec;

import androidx.work.impl.WorkDatabase;
import work.WorkContinuation;

import java.util.List;

public final class WorkSpecUpdater {
    public static void validate(WorkDatabase database, List<String> scheduled, WorkContinuation continuation) {
        for (String id : continuation.ids) {
            if (database.workSpecDao().getWorkSpec(id) != null) {
                throw new IllegalStateException("Work " + id + " is already enqueued");
            }
        }
    }
}
