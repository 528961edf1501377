// Stand-in for the Kotlin runtime's string helpers (isBlank, substringAfter).
package text;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return text.toString().trim().isEmpty();
    }

    public static String substringAfter(String text, String delimiter, String missingValue) {
        int index = text.indexOf(delimiter);
        return index < 0 ? missingValue : text.substring(index + delimiter.length());
    }
}
