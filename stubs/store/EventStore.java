// Stand-in for the data-transport event store: runs a task under its lock.
package store;

import guard.CriticalSectionGuard;

public final class EventStore implements CriticalSectionGuard {
    public void runCriticalSection(Runnable task) {
        // Locks this object, where the real store opens a database transaction.
        synchronized (this) {
            task.run();
        }
    }
}
