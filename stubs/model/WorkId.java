// Stand-in for WorkManager's WorkGenerationalId: names one work spec.
package model;

public final class WorkId {
    public final String workSpecId;

    public WorkId(String workSpecId) {
        this.workSpecId = workSpecId;
    }
}
