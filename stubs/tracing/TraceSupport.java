// Stand-in for AndroidX core's TraceCompat.
package tracing;

public final class TraceSupport {
    public static int state;
}
