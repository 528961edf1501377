// Stand-in for WorkManager's Schedulers: marks enqueued, unscheduled work as scheduled and records its ids.
package work;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase;

import java.util.List;
import java.util.concurrent.Executor;

public final class Schedulers {
    public static void schedule(List<String> ids, WorkDatabase database, Executor executor) {
        // Runs later on the executor and only records ids, where WorkManager schedules on the
        // calling thread and passes specs to its schedulers.
        executor.execute(() -> {
            database.beginTransaction();
            try (Cursor cursor = database.db.rawQuery("SELECT id FROM workspec WHERE state=? AND schedule_requested_at=?",
                    new String[] {"0", "-1"})) {
                while (cursor.moveToNext()) {
                    database.db.execSQL("UPDATE workspec SET schedule_requested_at=? WHERE id=?",
                            new Object[] {System.currentTimeMillis(), cursor.getString(0)});
                    ids.add(cursor.getString(0));
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        });
    }
}
