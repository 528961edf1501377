// Stand-in for a holder of a task's future.
package holders;

import futures.SettableFuture;

public final class FutureHolder {
    public final SettableFuture future;

    public FutureHolder(SettableFuture future) {
        this.future = future;
    }
}
