// Stand-in for WorkManager's WorkSpecDao: reads a work spec's state and holds the reset statement.
package model;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;
import storage.WorkTaskDao;

public final class WorkSpecQueries {
    public final WorkDatabase database;
    public final WorkTaskDao statement;

    public WorkSpecQueries(WorkDatabase database) {
        this.database = database;
        this.statement = new WorkTaskDao(database);
    }

    public WorkSpec getWorkSpec(String id) {
        database.assertNotMainThread();
        try (Cursor cursor = database.db.rawQuery("SELECT state FROM workspec WHERE id=?", new String[] {id})) {
            return cursor.moveToFirst() ? new WorkSpec(cursor.getInt(0)) : null;
        }
    }
}
