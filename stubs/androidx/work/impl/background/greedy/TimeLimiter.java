// Stand-in for WorkManager's TimeLimiter: the launcher that stops work that ran too long.
package androidx.work.impl.background.greedy;

import model.WorkLauncher;

public final class TimeLimiter {
    public final WorkLauncher launcher;

    public TimeLimiter(WorkLauncher launcher) {
        this.launcher = launcher;
    }
}
