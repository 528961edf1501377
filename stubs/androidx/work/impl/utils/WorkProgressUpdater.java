// Stand-in for WorkManager's WorkProgressUpdater: its database and log tag.
package androidx.work.impl.utils;

import androidx.work.impl.WorkDatabase;

public final class WorkProgressUpdater {
    public static final String TAG = "WM-WorkProgressUpdater";
    public final WorkDatabase workDatabase;

    public WorkProgressUpdater(WorkDatabase database) {
        workDatabase = database;
    }
}
