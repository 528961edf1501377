// Stand-in for WorkManager's WorkManagerImpl: context, database, executor, and the ids handed to the scheduler.
package work;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class WorkManagerBridge {
    public final Context context;
    public final WorkDatabase database;
    public final Executor executor;
    public final List<String> ids = new ArrayList<>();

    public WorkManagerBridge(Context context, WorkDatabase database, Executor executor) {
        this.context = context;
        this.database = database;
        this.executor = executor;
    }
}
