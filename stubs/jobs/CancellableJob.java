// Stand-in for kotlinx-coroutines' Job: cancel records the cancellation.
package jobs;

public class CancellableJob {
    public boolean cancelled;

    public void cancel(Object cause) {
        cancelled = true;
    }
}
