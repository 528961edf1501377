// Stand-in for the Mobile Ads SDK's initialization callback: marks the SDK initialized and tells the listeners.
package ads;

public final class InitCallback implements Runnable {
    private final MobileAdsSettings settings;

    public InitCallback(int kind, MobileAdsSettings settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        synchronized (settings.lock) {
            settings.initializing = false;
            settings.initialized = true;
        }
        settings.notifyInitialized();
    }
}
