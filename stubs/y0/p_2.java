// Stand-in for WorkManager's WorkSpec: only the state.
package y0;

public final class p_2 {
    public final int b;

    public p_2(int state) {
        b = state;
    }
}
