// Stand-in for Room's SupportSQLiteStatement: one compiled update statement.
package statements;

import android.database.sqlite.SQLiteStatement;

public final class WorkLock {
    public final SQLiteStatement statement;

    public WorkLock(SQLiteStatement statement) {
        this.statement = statement;
    }

    public int execute() {
        return statement.executeUpdateDelete();
    }
}
