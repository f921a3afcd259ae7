/*
 * Provides small string helpers; appendBoth also changes the builder passed in and returns its
 * whole content, not just the two appended parts.
 */
package solver;

public final class StringUtils {
    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static String appendBoth(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    // Throws a NullPointerException for 0, otherwise returns i - 1.
    public static int decrement(int i) {
        if (i == 0) {
            throw null;
        }
        return i - 1;
    }
}
