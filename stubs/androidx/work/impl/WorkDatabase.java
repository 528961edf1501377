// Stand-in for WorkManager's WorkDatabase: the Room database of work specs, with its transaction calls.
package androidx.work.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import model.WorkSpecQueries;
import room.SqlQuery;

public abstract class WorkDatabase {
    public SQLiteDatabase db;

    public void b() {
        if (!db.isOpen()) {
            throw new IllegalStateException("Cannot access a closed database");
        }
    }

    public void c() {
        db.beginTransaction();
    }

    public void p() {
        db.setTransactionSuccessful();
    }

    public void k() {
        db.endTransaction();
    }

    public Cursor m(SqlQuery query) {
        return db.rawQuery(query.sql, query.args);
    }

    public abstract y0.n_2 t();

    public abstract WorkSpecQueries u();
}
