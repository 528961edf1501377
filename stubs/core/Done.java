// Stand-in for the Kotlin runtime's Unit: the single "no value" result.
package core;

public final class Done {
    public static final Done INSTANCE = new Done();

    private Done() {
    }
}
