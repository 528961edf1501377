// Stand-in for WorkManager's generated WorkProgressDao_Impl: the database and its progress inserter.
package y0;

import androidx.work.impl.WorkDatabase_Impl;

public final class n_2 {
    public final WorkDatabase_Impl k;
    public final b_2 l;

    public n_2(WorkDatabase_Impl database) {
        k = database;
        l = new b_2(database);
    }
}
