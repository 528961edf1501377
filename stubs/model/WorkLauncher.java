// Stand-in for WorkManager's WorkLauncher.
package model;

import work.WorkToken;

public interface WorkLauncher {
    void stopWork(WorkToken token, int reason);
}
