// Stand-in for WorkManager's WorkProgress: a work spec id and its progress data.
package androidx.work.impl.model;

import androidx.work.Data;

public final class WorkProgress {
    public final String workSpecId;
    public final Data progress;

    public WorkProgress(String workSpecId, Data progress) {
        this.workSpecId = workSpecId;
        this.progress = progress;
    }
}
