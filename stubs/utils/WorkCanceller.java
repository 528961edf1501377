// Stand-in for WorkManager's CancelWorkRunnable: marks a work spec cancelled.
package utils;

import work.WorkManagerBridge;

public final class WorkCanceller {
    public static final int CANCELLED = 5;

    public static void cancelWorkById(WorkManagerBridge manager, String id) {
        // Only this row changes; WorkManager also cancels dependent work and stops running work.
        manager.database.db.execSQL("UPDATE workspec SET state=? WHERE id=?", new Object[] {CANCELLED, id});
    }
}
