// Stand-in for the Mobile Ads SDK's executors.
package platform;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ThreadPools {
    public static final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    public static final Executor sharedExecutor = Executors.newCachedThreadPool();
}
