/*
 * Handles a tap on an emoji item by inserting that emoji's name into the chat sender's text field
 * at the cursor. The click follows the adapter's select listener to the callback adapter's target
 * view, then to that view's emoji listener and its sender view, and does nothing if either
 * listener is null.
 */
package emoji.view;

import app.chat.EmojiDeleteCallback;
import app.emoji.EmojiParser;

import android.text.Editable;
import android.view.View;

import com.talvavia.weparty.internalLib.widgets.ChatSenderView;
import com.talvavia.weparty.model.bean.emoji.EmojiModel;
import com.talvavia.weparty.view.fragment.social.chat.emoji.EmojiView;

import app.callbacks.CallbackAdapter;

public final class EmojiClickListener implements View.OnClickListener {
   public final EmojiView.EmojiAdapter holder;
   public final EmojiModel emoji;

   @Override
   public final void onClick(View view) {
      EmojiView.EmojiAdapter.EmojiSelectListener listener = this.holder.listener;
      if (listener != null) {
         EmojiView.EmojiListener emojiListener = ((EmojiView)((CallbackAdapter)listener).target).emojiListener;
         if (emojiListener != null) {
            String name = this.emoji.name;
            ChatSenderView senderView = ((EmojiDeleteCallback)emojiListener).chatSenderView;
            Editable text = senderView.editText.getText();
            // Only insert when the emoji still fits within the 800-character limit
            if (800 - text.length() >= name.length()) {
               int selectionStart = senderView.editText.getSelectionStart();
               int selectionEnd = senderView.editText.getSelectionEnd();
               // With no selection (-1) the emoji goes to the start instead of replacing (0, -1).
               int start = Math.max(Math.min(selectionStart, selectionEnd), 0);
               // Taking min and max of the two ends handles a backward selection, so a selection
               // of 7..3 replaces characters 3 to 7.
               text.replace(start, Math.max(Math.max(selectionStart, selectionEnd), start), name);
               int newSelectionEnd = senderView.editText.getSelectionEnd();
               // Spans cover only the inserted range, from start to start plus the name length.
               EmojiParser.applySpans(senderView.getContext(), text, start, name.length());
               senderView.editText.setSelection(newSelectionEnd);
            }
         }
      }

   }

   public EmojiClickListener(EmojiView.EmojiAdapter holder, EmojiModel emoji, int pos) {
      this.holder = holder;
      this.emoji = emoji;
   }
}
