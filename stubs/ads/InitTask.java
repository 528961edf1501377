// Stand-in for the Mobile Ads SDK's task that runs initialization on an executor.
package ads;

public final class InitTask implements Runnable {
    private final MobileAdsSettings settings;

    public InitTask(MobileAdsSettings settings, int kind) {
        this.settings = settings;
    }

    @Override
    public void run() {
        settings.initialize();
    }
}
