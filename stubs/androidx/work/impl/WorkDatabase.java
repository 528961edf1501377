// Stand-in for WorkManager's WorkDatabase: the Room database of work specs, with its transaction calls.
package androidx.work.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.impl.model.WorkProgressDao_Impl;

import model.WorkSpecQueries;
import room.SqlQuery;

public abstract class WorkDatabase {
    public SQLiteDatabase db;

    /**
     * Checks only that the database is open, where Room throws here when called on the main
     * thread.
     */
    public void assertNotMainThread() {
        if (!db.isOpen()) {
            throw new IllegalStateException("Cannot access a closed database");
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public Cursor query(SqlQuery query) {
        return db.rawQuery(query.sql, query.args);
    }

    public abstract WorkProgressDao_Impl workProgressDao();

    public abstract WorkSpecQueries workSpecDao();
}
