// Stand-in for Room's RoomSQLiteQuery: SQL text with string bind arguments.
package room;

import java.util.Arrays;

public final class SqlQuery {
    public final String sql;
    public final String[] args;

    private SqlQuery(String sql, int argCount) {
        this.sql = sql;
        this.args = new String[argCount];
    }

    /**
     * Always builds a new query, unlike Room, which reuses pooled ones.
     */
    public static SqlQuery acquire(String sql, int argCount) {
        return new SqlQuery(sql, argCount);
    }

    public void bindString(String value, int index) {
        args[index - 1] = value;
    }

    public void release() {
        Arrays.fill(args, null);
    }
}
