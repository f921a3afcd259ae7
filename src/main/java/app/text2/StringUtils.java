/*
 * Offers string helpers that treat null and empty strings alike when comparing, and that measure
 * text width with ASCII counting as one and everything else as two.
 */
package app.text2;

import android.text.TextUtils;

import java.util.regex.Pattern;

public final class StringUtils {
    private final static Pattern CHINESE_CHARACTER = Pattern
            .compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$");

    public static boolean equalsNullable(String expected, String actual) {
        // Null and empty match each other: (null, "") gives true, and ("", "x") gives false.
        if (TextUtils.isEmpty(expected) && TextUtils.isEmpty(actual)) {
            return true;
        } else if (!TextUtils.isEmpty(expected)) {
            return expected.equals(actual);
        } else {
            return false;
        }
    }

    public static int displayWidth(String s) {
        int length = 0;
        for (int i = 0; i < s.length(); i++) {
            // Width is counted per char, so "a中" gives 1 + 2 = 3. A surrogate pair counts 4, and a
            // null string throws NullPointerException.
            int width = s.substring(i, i + 1).matches("[\0-\177]") ? 1 : 2;
            length += width;
        }
        return length;
    }
}
