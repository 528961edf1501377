// Stand-in for Room's SupportSQLiteStatement: one compiled update statement.
package androidx.sqlite.db;

import android.database.sqlite.SQLiteStatement;

public final class SupportSQLiteStatement {
    public final SQLiteStatement statement;

    public SupportSQLiteStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    /**
     * Returns the changed-row count, where the AndroidX execute returns nothing.
     */
    public int execute() {
        return statement.executeUpdateDelete();
    }
}
