// Stand-in for Room's EntityInsertionAdapter for WorkProgress: insert or replace one progress row.
package y0;

import androidx.work.impl.WorkDatabase;

public final class b_2 {
    private final WorkDatabase database;

    public b_2(WorkDatabase database) {
        this.database = database;
    }

    public void h(m_2 progress) {
        database.db.execSQL("INSERT OR REPLACE INTO workprogress (work_spec_id, progress) VALUES (?, ?)",
                new Object[] {progress.a, progress.b.toString()});
    }
}
