// Stand-in for WorkManager's EnqueueRunnable: inserts a continuation's work, parents first.
package workutil;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import work.WorkContinuation;

public final class WorkerUtils {
    // True when any new work spec row was added.
    public static boolean processContinuation(WorkContinuation continuation) {
        boolean added = false;
        for (WorkContinuation parent : continuation.parents) {
            added |= processContinuation(parent);
        }
        for (String id : continuation.ids) {
            ContentValues values = new ContentValues();
            values.put("id", id);
            values.put("state", 0);
            // Every row starts enqueued with no dependency rows, where WorkManager blocks work
            // behind unfinished prerequisites.
            added |= continuation.manager.database.db.insertWithOnConflict("workspec", null, values,
                    SQLiteDatabase.CONFLICT_IGNORE) != -1;
        }
        return added;
    }
}
