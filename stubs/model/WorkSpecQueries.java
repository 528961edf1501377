// Stand-in for WorkManager's WorkSpecDao: reads a work spec's state and holds the reset statement.
package model;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkSpec;
import androidx.room.SharedSQLiteStatement;

public final class WorkSpecQueries {
    public final WorkDatabase database;
    public final SharedSQLiteStatement statement;

    public WorkSpecQueries(WorkDatabase database) {
        this.database = database;
        this.statement = new SharedSQLiteStatement(database);
    }

    /**
     * Reads only the state column into the WorkSpec, while WorkManager's WorkSpecDao loads the
     * whole row.
     */
    public WorkSpec getWorkSpec(String id) {
        database.assertNotMainThread();
        try (Cursor cursor = database.db.rawQuery("SELECT state FROM workspec WHERE id=?", new String[] {id})) {
            return cursor.moveToFirst() ? new WorkSpec(cursor.getInt(0)) : null;
        }
    }
}
