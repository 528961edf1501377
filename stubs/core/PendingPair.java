// Stand-in for the Kotlin runtime's Pair.
package core;

public final class PendingPair {
    public final Object first;
    public final Object second;

    public PendingPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
