// Stand-in for AndroidX activity's FullyDrawnReporter: report() records the report.
package androidx.activity;

public final class FullyDrawnReporter {
    public boolean reported;

    public static void report(FullyDrawnReporter reporter) {
        reporter.reported = true;
    }
}
