// Stand-in for the Mobile Ads SDK's flag store.
package ads;

import java.util.concurrent.ConcurrentHashMap;

public final class AdsConfig {
    public static final AdsConfig instance = new AdsConfig();
    public final ConcurrentHashMap<String, Object> settings = new ConcurrentHashMap<>();
}
