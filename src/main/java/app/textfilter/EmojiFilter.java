package app.textfilter;

import android.text.InputFilter;
import android.text.Spanned;

import app.svga.audio.AppUtils;

import java.util.regex.Pattern;

public final class EmojiFilter implements InputFilter {
    public static final Pattern pattern = Pattern.compile("[^\\u0000-\\uffff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            if (pattern.matcher(source).find()) {
                return "";
            }
        } catch (Throwable ex) {
            AppUtils.logError(ex);
        }
        return source;
    }
}
