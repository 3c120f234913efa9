/*
 * truncate needs n not to be negative: truncate(3, "abcdef") gives "abc" and truncate(10, "ab")
 * gives "ab". trim returns String.trim's result typed as a CharSequence.
 */
package unnamed;

public final class StringUtils {
    private StringUtils() {
    }

    /** The first n characters of s, all of s when it is shorter. */
    public static String truncate(int n, String s) {
        return s.length() <= n ? s : s.substring(0, n);
    }

    /** s without surrounding whitespace. */
    public static CharSequence trim(String s) {
        return s.trim();
    }
}
