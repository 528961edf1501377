// Stand-in for a future completed by a task.
package concurrent;

import futures.SettableFuture;

public final class ResolvableTask extends SettableFuture {
}
