// Stand-in for WorkManager's ConstraintTracker: the current constraint state.
package trackers;

public class ConstraintTracker {
    /**
     * Setting this notifies no listeners, unlike WorkManager's setState.
     */
    public Object currentState;
}
