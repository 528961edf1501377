// Stand-in for Firebase's TaskCompletionSource: completes once with a result or an exception.
package tasks;

import kotlin.jvm.functions.Function1;

public final class TaskSource {
    private final Function1 onSuccess;
    public boolean complete;
    public Object result;
    public Exception exception;

    public TaskSource(Function1 onSuccess) {
        this.onSuccess = onSuccess;
    }

    public boolean trySetResult(Object value) {
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
        }
        // The callback runs here on the calling thread, while real Task listeners run on an
        // executor, by default the main thread.
        if (onSuccess != null) {
            onSuccess.invoke(value);
        }
        return true;
    }

    public void setResult(Object value) {
        if (!trySetResult(value)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public synchronized void setException(Exception error) {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
        complete = true;
        exception = error;
    }
}
