/*
 * InputFilter that keeps only the ASCII letters a–z and A–Z in inserted text. A first pass finds
 * the first other character. Input with no such character is accepted as typed; otherwise the
 * input is copied and every other character is removed.
 */
package app.textfilter;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

public final class AsciiLetterFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        char[] letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
        int i = start;
        boolean matched = false;
        for (; i < end; i++) {
            char c = source.charAt(i);
            matched = false;
            for (int j = letters.length - 1; j >= 0; j--) {
                if (letters[j] == c) {
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                break;
            }
        }
        // No other character was found, which also covers empty input; null tells the framework to
        // keep the input as typed.
        if (i == end) {
            return null;
        }
        // A single character that isn't a letter is rejected outright.
        if (end - start == 1) {
            return "";
        }
        int firstChatIndex = i - start;
        SpannableStringBuilder sb = new SpannableStringBuilder(source, start, end);
        // Walks backward from the end, so a deletion never shifts characters still to be checked;
        // for example "ab1c" has its first bad index at 2 and becomes "abc".
        for (i = sb.length() - 1; i >= firstChatIndex; i--) {
            char c = sb.charAt(i);
            matched = false;
            for (int j = letters.length - 1; j >= 0; j--) {
                if (letters[j] == c) {
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                sb.delete(i, i + 1);
            }
        }
        return sb;
    }
}
