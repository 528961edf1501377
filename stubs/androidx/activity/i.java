// Stand-in for AndroidX activity's pending-runnable holder: k runs once, then is cleared.
package androidx.activity;

public final class i {
    public Runnable k;
}
