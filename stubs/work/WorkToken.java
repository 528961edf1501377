// Stand-in for WorkManager's StartStopToken: names the work to start or stop.
package work;

import model.WorkId;

public final class WorkToken {
    public final WorkId id;

    public WorkToken(WorkId id) {
        this.id = id;
    }
}
