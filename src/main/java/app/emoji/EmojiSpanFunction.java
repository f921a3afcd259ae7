/*
 * Adapts EmojiParser.toSpannable to an RxJava Function: apply ignores its Boolean input and
 * converts the stored text with a fixed scale of 0.35 and alignment 2.
 */
package app.emoji;

import android.content.Context;
import android.text.SpannableString;

import io.reactivex.functions.Function;

public final class EmojiSpanFunction implements Function<Boolean, SpannableString> {
    public final Context context;
    public final String text;
    public final float scale = 0.35f;
    public final int align = 2;

    public EmojiSpanFunction(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public SpannableString apply(Boolean integer) {
        return EmojiParser.toSpannable(context, text, scale, align);
    }
}
