/*
 * Base for chat message bubbles. The constructor inflates the layout a subclass names, binds its
 * views through BindingRegistry, then calls initView; subclasses override the empty hooks.
 */
package com.talvavia.weparty.view.fragment.social.chat.msgtype;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import binding.BindingRegistry;

import com.talvavia.weparty.model.bean.chat.ChatMsgDisplayModel;

import chat.holder.MsgItemHolder;

public class BaseMsgItem extends FrameLayout {

    public ChatMsgDisplayModel message;
    public MsgItemHolder messageCallback;

    public BaseMsgItem(Context context) {
        super(context, null, 0);
        // These overrides run inside this constructor, before subclass field initializers, so they
        // must not read subclass fields.
        View rootView = inflate(getContext(), getMsgItemLayoutResId(), this);

        BindingRegistry.bind(this, rootView);
        initView();
    }

    public int getMsgItemLayoutResId() {
        return 0;
    }

    public void initView() {

    }

    public void setItemStyle(boolean isSender) {
    }

    public void bindData() {
    }

    public void stopPlaying() {
    }

}
