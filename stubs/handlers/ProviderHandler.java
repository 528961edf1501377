// Stand-in for Firebase components' deferred-provider handler: waits for the provider.
package handlers;

public class ProviderHandler {
}
