// Stand-in for WorkManager's WorkSpecDao: reads a work spec's state and holds the reset statement.
package model;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase;
import storage.WorkTaskDao;

public final class WorkSpecQueries {
    public final WorkDatabase database;
    public final WorkTaskDao statement;

    public WorkSpecQueries(WorkDatabase database) {
        this.database = database;
        this.statement = new WorkTaskDao(database);
    }

    public y0.p_2 h(String id) {
        database.b();
        try (Cursor cursor = database.db.rawQuery("SELECT state FROM workspec WHERE id=?", new String[] {id})) {
            return cursor.moveToFirst() ? new y0.p_2(cursor.getInt(0)) : null;
        }
    }
}
