// Stand-in for Firebase components' OptionalProvider: a provider filled in later, once.
package components;

import handlers.ProviderHandler;
import providers.ValueProvider;

public final class DeferredProvider {
    public static final ValueProvider EMPTY_PROVIDER = () -> null;
    public ValueProvider delegate = EMPTY_PROVIDER;
    public ProviderHandler handler;

    public DeferredProvider(ProviderHandler handler) {
        this.handler = handler;
    }
}
