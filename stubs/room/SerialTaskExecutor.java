// Stand-in for Room's TransactionExecutor: runs queued tasks one after another on an executor.
package room;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SerialTaskExecutor {
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private final Executor executor;

    public SerialTaskExecutor(Executor executor) {
        this.executor = executor;
    }

    /**
     * Room's queued tasks call scheduleNext when they finish, but nothing here does.
     */
    public synchronized void scheduleNext() {
        Runnable next = tasks.poll();
        if (next != null) {
            executor.execute(next);
        }
    }
}
