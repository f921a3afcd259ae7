/*
 * Finds bracketed emoji names in text and covers each name known to EmojiCache with a
 * PaddedImageSpan of its scaled drawable. toSpannable builds a new spannable from a whole string
 * with the caller's scale and alignment. applySpans marks only a just-inserted range of an
 * Editable in place, with fixed values.
 */
package app.emoji;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;

import com.talvavia.weparty.thirdInternalLib.widgets.PaddedImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmojiParser {
    // Matches a bracketed emoji name such as "[name]".
    public static final Pattern emojiPattern = Pattern.compile("\\[[^\\[\\]]*\\]");

    /**
     * Returns the text with every known emoji name replaced by an image span of its drawable.
     */
    public static SpannableString toSpannable(Context context, String text, float scale, int align) {
        if (TextUtils.isEmpty(text)) {
            return new SpannableString("");
        }
        Matcher matcher = emojiPattern.matcher(text);
        SpannableString spannable = new SpannableString(text);
        while (matcher.find()) {
            String name = matcher.group();
            int start = matcher.start();
            int end = matcher.end();
            if (EmojiCache.emojisByName.containsKey(name)) {
                BitmapDrawable drawable = EmojiCache.loadDrawable(context, name);
                if (drawable != null) {
                    // Bounds scale the intrinsic size, so 100 by 80 pixels at scale 0.5 give 50 by
                    // 40.
                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale), (int) (drawable.getIntrinsicHeight() * scale));
                }
                spannable.setSpan(new PaddedImageSpan(drawable, align), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return SpannableString.valueOf(spannable);
    }

    public static void applySpans(Context context, Editable editable, int start, int count) {
        // Returns early when nothing was inserted or when the range runs past the end of the text.
        if (count <= 0 || editable.length() < start + count) {
            return;
        }
        CharSequence subSequence = editable.subSequence(start, start + count);
        String text = subSequence.toString();
        Matcher matcher = emojiPattern.matcher(text);
        while (matcher.find()) {
            String group = matcher.group();
            int groupStart = matcher.start();
            int groupEnd = matcher.end();
            if (EmojiCache.emojisByName.containsKey(group)) {
                BitmapDrawable drawable = EmojiCache.loadDrawable(context, group);
                if (drawable != null) {
                    drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.4f), (int) (drawable.getIntrinsicHeight() * 0.4f));
                }
                if (drawable != null) {
                    // Match offsets are relative to the substring, so start is added: "[ok]"
                    // inserted at index 5 is spanned from 5 to 9.
                    editable.setSpan(new PaddedImageSpan(drawable, 2), start + groupStart, start + groupEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }
}
