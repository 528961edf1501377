// Stand-in for the data-transport uploader: uploads inside its store's critical section.
package upload;

import guard.CriticalSectionGuard;

public final class UploadScheduler {
    public final CriticalSectionGuard guard;
    public boolean uploadedLocked;

    public UploadScheduler(CriticalSectionGuard guard) {
        this.guard = guard;
    }
}
