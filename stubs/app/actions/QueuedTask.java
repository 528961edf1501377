// Stand-in for the data-transport uploader's queued step (kind 7: the upload run).
package app.actions;

import upload.UploadScheduler;

public final class QueuedTask implements Runnable {
    public final int kind;
    public final Object target;

    public QueuedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        UploadScheduler scheduler = (UploadScheduler) target;
        scheduler.uploadedLocked = Thread.holdsLock(scheduler.guard);
    }
}
