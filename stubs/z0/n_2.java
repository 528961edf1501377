// Stand-in for WorkManager's WorkProgressUpdater: its database and log tag.
package z0;

import androidx.work.impl.WorkDatabase;

public final class n_2 {
    public static final String c = "WM-WorkProgressUpdater";
    public final WorkDatabase a;

    public n_2(WorkDatabase database) {
        a = database;
    }
}
