// Stand-in for AndroidX lifecycle's ProcessLifecycleOwner: its registry, started / resumed counters, pause / stop sent.
package androidx.lifecycle;

public final class ProcessLifecycleOwner {
    public final LifecycleRegistry registry = new LifecycleRegistry();
    public int startedCounter;
    public int resumedCounter;
    public boolean pauseSent;
    public boolean stopSent;
}
