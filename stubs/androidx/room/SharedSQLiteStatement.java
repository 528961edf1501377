// Stand-in for Room's SharedSQLiteStatement: hands out the statement that resets enqueued work to unscheduled.
package androidx.room;

import android.database.sqlite.SQLiteStatement;

import androidx.work.impl.WorkDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SharedSQLiteStatement {
    private final WorkDatabase database;

    public SharedSQLiteStatement(WorkDatabase database) {
        this.database = database;
    }

    /**
     * Compiles a new statement on each call, where Room reuses one cached statement while it is
     * free.
     */
    public SupportSQLiteStatement acquire() {
        SQLiteStatement statement = database.db.compileStatement("UPDATE workspec SET schedule_requested_at=? WHERE state=?");
        statement.bindLong(1, -1);
        statement.bindLong(2, 0);
        return new SupportSQLiteStatement(statement);
    }

    public void release(SupportSQLiteStatement lock) {
        lock.statement.close();
    }
}
