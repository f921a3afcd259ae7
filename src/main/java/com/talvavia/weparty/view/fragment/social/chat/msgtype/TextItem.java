/*
 * Shows a text message. initView finds the text view, and bindData sets the display text, then
 * replaces each URLSpan with a LinkSpan colored by sender. setItemStyle sets the text and
 * highlight colors. While attached, the item is registered on the default EventBus and closes the
 * text view's open context menu when a CloseMenuEvent arrives.
 */
package com.talvavia.weparty.view.fragment.social.chat.msgtype;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.ContextMenu;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import app.callbacks.CallbackAdapter;

import com.wejoy.weparty.R;
import com.talvavia.weparty.internalLib.widgets.CustomTextView;
import com.talvavia.weparty.model.bean.event.chat.CloseMenuEvent;

import app.emoji.EmojiParser;

import java.lang.ref.Reference;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.text.LinkSpan;

import app.svga.audio.AppUtils;

/**
 * 说明: 文字消息
 */

public class TextItem extends BaseMsgItem {
    public CustomTextView contentText;

    public TextItem(Context context) {
        super(context);
    }

    @Override
    public int getMsgItemLayoutResId() {
        return R.layout.chat_msg_text_item;
    }

    @Override
    public void initView() {
        // The registry's binder for TextItem binds no views, so the text view is looked up here.
        contentText = findViewById(R.id.chat_msg_content_tv);
    }

    @Override
    public void bindData() {
        //设置文字
        TextView textView = contentText;
        SpannableString displayText = message.getDisplayText(getContext());
        Pattern pattern = EmojiParser.emojiPattern;
        if (!(textView instanceof TextView)) {
            if (textView instanceof EditText) {
                ((EditText) textView).setText(displayText);
            }
        } else {
            textView.setText(displayText);
        }

        int colorInt = Color.parseColor(message.isSender() ? "#00FFDD" : "#009BFF");

        //将文字中的URLSpan替换为自定义样式的链接
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // The spans are read from the text the view holds after the first setText.
        SpannableString text = (SpannableString) contentText.getText();
        URLSpan[] spans = text.getSpans(0, text.length(), URLSpan.class);
        // A copy of the text is styled, then set back as a whole. Each URLSpan is replaced by a
        // LinkSpan over the same start and end.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (URLSpan span : spans) {
            String url = span.getURL();
            Typeface typeface = Typeface.DEFAULT_BOLD;
            // Each link gets its own callback and LinkSpan, which carry the color, bold face,
            // underline and listener.
            CallbackAdapter clickCallback = new CallbackAdapter(contentText, 10);
            LinkSpan linkSpan = new LinkSpan(url);
            linkSpan.linkColor = colorInt;
            linkSpan.typeface = typeface;
            linkSpan.underlined = true;
            linkSpan.listener = clickCallback;
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the link.
            builder.setSpan(linkSpan, text.getSpanStart(span), text.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The builder copied the original spans, so the same URLSpan object is removed from
            // it, leaving only the LinkSpan.
            builder.removeSpan(span);
        }
        contentText.setText(builder);
    }

    @Override
    public void setItemStyle(boolean isSender) {
        super.setItemStyle(isSender);

        //文字颜色
        contentText.setTextColor(AppUtils.app.getResources().getColor(isSender ? R.color.white : R.color.black));

        //高亮色
        contentText.setHighlightColor(AppUtils.app.getResources().getColor(R.color.teal_200));
    }

    /**
     * Runs on the main thread. If the text view still references an open context menu, the menu is
     * closed and focus is cleared. The reference is then cleared and nulled, so further events do
     * nothing until a new menu is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseMenuEvent(CloseMenuEvent event){
        Reference contextMenuRef = contentText.contextMenuRef;
        if (contextMenuRef != null) {
            Menu contextMenu = (ContextMenu) contextMenuRef.get();
            if (contextMenu != null) {
                contextMenu.close();
                contentText.clearFocus();
            }

            contentText.contextMenuRef.clear();
            contentText.contextMenuRef = null;
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check avoids a second registration when the view is reattached without having been
        // unregistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops detached or recycled items from receiving menu events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
}
