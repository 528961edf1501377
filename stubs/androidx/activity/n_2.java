// Stand-in for AndroidX activity's fully-drawn reporter: b() reports.
package androidx.activity;

public final class n_2 {
    public boolean reported;

    public static void b(n_2 reporter) {
        reporter.reported = true;
    }
}
