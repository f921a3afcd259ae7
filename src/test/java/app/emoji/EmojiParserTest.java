/*
 * Checks that a chat message's display text turns a known bracketed emoji name into one image span
 * with a loaded bitmap, and leaves an unknown name as plain text.
 */
package app.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;

import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;
import com.talvavia.weparty.model.bean.chat.ChatMsgEntity;
import com.talvavia.weparty.thirdInternalLib.widgets.PaddedImageSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmojiParserTest {
    @Test
    public void knownEmojiNameInATextMessageBecomesItsImageSpan() {
        ChatMsgEntity msg = new ChatMsgEntity(1L);
        msg.media_type = 2;
        // "hi " fills offsets 0 to 2, so the seven characters of "[smile]" should be spanned from
        // 3 to 10, and "[nope]" should get no span.
        msg.text = "hi [smile] [nope]";
        SpannableString shown = new ChatMsgDisplayModel(msg).getDisplayText(RuntimeEnvironment.getApplication());
        PaddedImageSpan[] spans = shown.getSpans(0, shown.length(), PaddedImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(3, shown.getSpanStart(spans[0]));
        assertEquals(10, shown.getSpanEnd(spans[0]));
        // The cast expects the span's drawable to be a BitmapDrawable, and a non-null bitmap shows
        // the emoji image was actually loaded.
        assertNotNull(((BitmapDrawable) spans[0].getDrawable()).getBitmap());
    }
}
