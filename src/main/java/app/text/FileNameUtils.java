package app.text;

/**
 * File-name helpers for picture files (one copy; the other FileNameUtils names point here).
 */
public final class FileNameUtils {
    /** Appends text and then suffix, and returns the whole text. */
    public static String concatText(StringBuilder sb, Object text, String suffix) {
        return sb.append(text).append(suffix).toString();
    }

    /** Appends a number and then suffix, and returns the whole text. */
    public static String concatNumber(StringBuilder sb, int number, String suffix) {
        return sb.append(number).append(suffix).toString();
    }

    /** One step of a 31-based hash: (hash + text's hash code) * factor. */
    public static int combineHash(int hash, int factor, String text) {
        return (hash + text.hashCode()) * factor;
    }

    /** Appends a, sep, b and end (one "x,y," pair of a region string). */
    public static void appendPair(StringBuilder sb, int a, String sep, int b, String end) {
        sb.append(a).append(sep).append(b).append(end);
    }
}
