// Stand-in for WorkManager's WorkContinuationImpl: work ids to enqueue after their parent continuations.
package work;

import java.util.HashSet;
import java.util.List;

public final class WorkContinuation {
    public final WorkManagerBridge manager;
    public final List<String> ids;
    public final List<WorkContinuation> parents;

    public WorkContinuation(WorkManagerBridge manager, List<String> ids, List<WorkContinuation> parents) {
        this.manager = manager;
        this.ids = ids;
        this.parents = parents;
    }

    public static HashSet<String> collectPrerequisites(WorkContinuation continuation) {
        HashSet<String> result = new HashSet<>();
        // Null parents throw here, where WorkManager treats them as none.
        for (WorkContinuation parent : continuation.parents) {
            result.addAll(parent.ids);
            result.addAll(collectPrerequisites(parent));
        }
        return result;
    }
}
