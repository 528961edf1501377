// Stand-in for WorkManager's WorkSpec: only the state.
package androidx.work.impl.model;

public final class WorkSpec {
    /**
     * An int here, where WorkManager holds a WorkInfo.State.
     */
    public final int state;

    public WorkSpec(int state) {
        this.state = state;
    }
}
