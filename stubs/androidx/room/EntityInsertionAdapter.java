// Stand-in for Room's EntityInsertionAdapter for WorkProgress: insert or replace one progress row.
package androidx.room;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkProgress;

public final class EntityInsertionAdapter {
    private final WorkDatabase database;

    public EntityInsertionAdapter(WorkDatabase database) {
        this.database = database;
    }

    public void insert(WorkProgress progress) {
        // Stores the text of Data's toString, where WorkManager stores the serialized Data as
        // bytes.
        database.db.execSQL("INSERT OR REPLACE INTO workprogress (work_spec_id, progress) VALUES (?, ?)",
                new Object[] {progress.workSpecId, progress.progress.toString()});
    }
}
