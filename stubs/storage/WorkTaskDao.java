// Stand-in for Room's SharedSQLiteStatement: hands out the statement that resets enqueued work to unscheduled.
package storage;

import android.database.sqlite.SQLiteStatement;

import androidx.work.impl.WorkDatabase;
import statements.WorkLock;

public final class WorkTaskDao {
    private final WorkDatabase database;

    public WorkTaskDao(WorkDatabase database) {
        this.database = database;
    }

    public WorkLock acquire() {
        SQLiteStatement statement = database.db.compileStatement("UPDATE workspec SET schedule_requested_at=? WHERE state=?");
        statement.bindLong(1, -1);
        statement.bindLong(2, 0);
        return new WorkLock(statement);
    }

    public void release(WorkLock lock) {
        lock.statement.close();
    }
}
