// Stand-in for AndroidX activity's fully-drawn report executor: currentRunnable runs once, then is cleared.
package androidx.activity;

public final class ReportFullyDrawnExecutorImpl {
    public Runnable currentRunnable;
}
