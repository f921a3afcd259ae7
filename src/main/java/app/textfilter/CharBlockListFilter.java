/*
 * InputFilter that removes every character listed in pattern from inserted text and leaves other
 * text unchanged. A quick scan of the source decides whether anything needs removing; if it does,
 * the runs between blocked characters in start..end are appended to a new builder.
 */
package app.textfilter;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import app.svga.audio.AppUtils;

public final class CharBlockListFilter implements InputFilter {
    public final char[] pattern;

    public CharBlockListFilter(char[] pattern) {
        // A null list becomes an empty array, so the filter then accepts every input unchanged.
        this.pattern = pattern != null ? pattern : new char[0];
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        char[] badChars = pattern;
        try {
            String patternStr = source.toString();
            boolean matched = false;
            for (char c : badChars) {
                // Scans the whole source rather than only start..end; when nothing matches, null
                // keeps the input as typed.
                if (patternStr.indexOf(c) >= 0) {
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                return null;
            }
            SpannableStringBuilder sb = new SpannableStringBuilder();
            int segmentStart = start;
            // Example: source "a#b#" with '#' blocked: at i=1 "a" is appended and segmentStart
            // becomes 2; at i=3 "b" is appended and segmentStart becomes 4, equal to end, so the
            // result is "ab".
            for (int i = start; i < end; i++) {
                if (i < source.length()) {
                    char character = source.charAt(i);
                    boolean isBadChar = false;
                    for (char badChar : badChars) {
                        if (badChar == character) {
                            isBadChar = true;
                            break;
                        }
                    }
                    if (isBadChar) {
                        if (i != segmentStart) {
                            sb.append(source.subSequence(segmentStart, i));
                        }
                        segmentStart = i + 1;
                    }
                }
            }
            if (segmentStart < end) {
                sb.append(source.subSequence(segmentStart, end));
            }
            return sb;
        } catch (Throwable ex) {
            // Any failure is logged, and the filter then returns null, so the input is kept as
            // typed.
            AppUtils.logError(ex);
        }
        return null;
    }
}
