// Stand-in for WorkManager's generated WorkProgressDao_Impl: the database and its progress inserter.
package androidx.work.impl.model;

import androidx.room.EntityInsertionAdapter;
import androidx.work.impl.WorkDatabase_Impl;

public final class WorkProgressDao_Impl {
    public final WorkDatabase_Impl __db;
    public final EntityInsertionAdapter __insertionAdapterOfWorkProgress;

    public WorkProgressDao_Impl(WorkDatabase_Impl database) {
        __db = database;
        __insertionAdapterOfWorkProgress = new EntityInsertionAdapter(database);
    }
}
