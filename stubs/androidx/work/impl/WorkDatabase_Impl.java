// Stand-in for WorkManager's generated WorkDatabase_Impl: an in-memory SQLite database with the used tables.
package androidx.work.impl;

import android.database.sqlite.SQLiteDatabase;

import androidx.work.impl.model.WorkProgressDao_Impl;

import model.WorkSpecQueries;

public final class WorkDatabase_Impl extends WorkDatabase {
    private final WorkSpecQueries queries = new WorkSpecQueries(this);
    private final WorkProgressDao_Impl progress = new WorkProgressDao_Impl(this);

    public WorkDatabase_Impl() {
        // An in-memory database that starts empty each time, unlike WorkManager's database file,
        // which keeps work across restarts.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE workspec (id TEXT PRIMARY KEY, state INTEGER NOT NULL,"
                + " schedule_requested_at INTEGER NOT NULL DEFAULT -1)");
        db.execSQL("CREATE TABLE worktag (tag TEXT NOT NULL, work_spec_id TEXT NOT NULL, PRIMARY KEY (tag, work_spec_id))");
        db.execSQL("CREATE TABLE workprogress (work_spec_id TEXT PRIMARY KEY, progress TEXT NOT NULL)");
    }

    @Override
    public WorkProgressDao_Impl workProgressDao() {
        return progress;
    }

    @Override
    public WorkSpecQueries workSpecDao() {
        return queries;
    }
}
