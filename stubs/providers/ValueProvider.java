// Stand-in for Firebase's Provider: yields a value on demand.
package providers;

public interface ValueProvider {
    Object get();
}
