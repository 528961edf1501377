// Stand-in for AndroidX lifecycle's ProcessLifecycleOwner: o registry, j started / k resumed counters, l pause / m stop sent.
package androidx.lifecycle;

public final class C_2 {
    public final t_2 o = new t_2();
    public int j;
    public int k;
    public boolean l;
    public boolean m;
}
