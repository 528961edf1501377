// Stand-in for androidx.tracing's Trace: the section label trimmed to the platform's 127-character limit.
package androidx.tracing;

public final class Trace {
    public static String truncatedTraceSectionLabel(String name) {
        return name.length() <= 127 ? name : name.substring(0, 127);
    }
}
